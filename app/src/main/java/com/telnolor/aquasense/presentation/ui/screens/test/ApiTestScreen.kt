/*
 * Builds a scrollable Compose screen for exercising the API by hand. It reads one ApiTestUiState
 * flow from the view model, draws sections for login, tanks, fish, sensors and predictions, and
 * turns every button press or keystroke into an ApiTestEvent sent back to the view model. The
 * sections unlock in order: tank controls appear only after login with a known user, and the fish,
 * sensor and prediction sections appear only once a tank is selected. All form input lives in
 * uiState.formData, and blank or unparseable input falls back to fixed defaults before an event is
 * sent.
 */
package com.telnolor.aquasense.presentation.ui.screens.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telnolor.aquasense.presentation.viewmodel.ApiTestViewModel

/**
 * The view model comes from Hilt by default, so callers normally pass nothing; a test can hand in
 * its own instance.
 */
@Composable
fun ApiTestScreen(
    viewModel: ApiTestViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and every new state recomposes the
    // whole list below from this single snapshot.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Each item block is one lazy entry, so a whole section is composed or dropped as a unit while
    // scrolling.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            Text(
                text = "🧪 AquaSense API Test Center",
                style = MaterialTheme.typography.headlineMedium
            )
        }

        item {
            ApiInfoDisplay()
        }

        // Authentication Section
        item {
            // The section components receive the state plus a handleEvent reference rather than
            // the view model itself, which keeps them driven purely by their arguments.
            AuthSection(uiState, viewModel::handleEvent)
        }

        // Both checks are needed: a flag saying authenticated is not enough if no user object has
        // arrived, because the tank events below need the user's id.
        if (uiState.isAuthenticated && uiState.currentUser != null) {
            // Tank Section
            item {
                TankSection(uiState, viewModel::handleEvent)
            }

            // Choosing a tank in TankList sends SelectTank; only after the view model stores it do
            // the fish, sensor and prediction sections show up here.
            if (uiState.selectedTank != null) {
                // Fish Section
                item {
                    FishSection(uiState, viewModel::handleEvent)
                }

                // Sensor Section
                item {
                    SensorSection(uiState, viewModel::handleEvent)
                }

                // Prediction Section
                item {
                    PredictionSection(uiState, viewModel::handleEvent)
                }
            }
        }

        // Clear Log Button and Log Display
        item {
            // The clear button and the log view share one lazy item, so they always scroll
            // together.
            TestButton(
                text = "🗑️ Clear Log",
                onClick = { viewModel.handleEvent(ApiTestEvent.ClearLogs) }
            )

            LogDisplay(uiState.logs) { viewModel.onEvent(ApiTestEvent.ClearLogs) }
        }

        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun AuthSection(
    uiState: ApiTestUiState,
    onEvent: (ApiTestEvent) -> Unit
) {
    // This section uses the screen-wide isLoading and error, while the other sections each have
    // their own loading and error fields, so a tank failure does not show up under login.
    TestSection(
        title = "🔐 Autenticação",
        isLoading = uiState.isLoading,
        error = uiState.error
    ) {
        AuthStatusDisplay(
            isLoggedIn = uiState.isAuthenticated,
            currentUser = uiState.currentUser
        )

        Spacer(modifier = Modifier.height(8.dp))

        // While logged out, both login and register forms show; the email and password fields are
        // shared, so register reuses whatever was typed for login.
        if (!uiState.isAuthenticated) {
            // Login Section
            Column {
                // Text fields are controlled: each keystroke sends a full formData copy with one
                // field changed, and the field shows the value only after the view model writes it
                // back.
                TestTextField(
                    value = uiState.formData.email,
                    onValueChange = { onEvent(ApiTestEvent.UpdateFormData(uiState.formData.copy(email = it))) },
                    label = "Email"
                )

                TestTextField(
                    value = uiState.formData.password,
                    onValueChange = { onEvent(ApiTestEvent.UpdateFormData(uiState.formData.copy(password = it))) },
                    label = "Senha"
                )

                Spacer(modifier = Modifier.height(8.dp))

                Row {
                    // Enabled needs both fields non-blank, so whitespace-only input such as "   "
                    // keeps the button disabled.
                    TestButton(
                        text = "Login",
                        onClick = {
                            onEvent(ApiTestEvent.Login(uiState.formData.email, uiState.formData.password))
                        },
                        enabled = uiState.formData.email.isNotBlank() && uiState.formData.password.isNotBlank()
                    )

                    // Sends a fixed email and password and ignores the form, so it has no enabled
                    // condition.
                    TestButton(
                        text = "Quick Login",
                        onClick = {
                            onEvent(ApiTestEvent.Login("user@sample.example", "PLACEHOLDER_PASSWORD"))
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Register Section
            Column {
                Text("📝 Ou criar nova conta:")

                TestTextField(
                    value = uiState.formData.name,
                    onValueChange = { onEvent(ApiTestEvent.UpdateFormData(uiState.formData.copy(name = it))) },
                    label = "Nome"
                )

                // Requires all three of name, email and password to be non-blank before it
                // enables.
                TestButton(
                    text = "Register",
                    onClick = {
                        onEvent(ApiTestEvent.Register(uiState.formData.name, uiState.formData.email, uiState.formData.password))
                    },
                    enabled = uiState.formData.name.isNotBlank() && uiState.formData.email.isNotBlank() && uiState.formData.password.isNotBlank()
                )
            }
        } else {
            // Logout
            TestButton(
                text = "Logout",
                onClick = { onEvent(ApiTestEvent.Logout) }
            )
        }
    }
}

@Composable
fun TankSection(
    uiState: ApiTestUiState,
    onEvent: (ApiTestEvent) -> Unit
) {
    TestSection(
        title = "🐠 Aquários",
        isLoading = uiState.isLoadingTanks,
        error = uiState.tanksError
    ) {
        Row {
            // The user id is sent as a string; if there is no current user, the let block skips
            // the event, even though the button stays enabled.
            TestButton(
                text = "Load Tanks",
                onClick = {
                    uiState.currentUser?.let { user ->
                        onEvent(ApiTestEvent.LoadTanks(user.id.toString()))
                    }
                }
            )

            TestButton(
                text = "Create Tank",
                onClick = {
                    uiState.currentUser?.let { user ->
                        val volume = uiState.formData.tankVolume.toDoubleOrNull() ?: 100.0
                        // A blank name, including whitespace only, becomes "Tank Test", so
                        // creating a tank never sends an empty name.
                        val tankName = uiState.formData.tankName.ifBlank { "Tank Test" }
                        onEvent(ApiTestEvent.CreateTank(tankName, volume, user.id.toString()))
                    }
                },
                enabled = uiState.currentUser != null
            )

            TestButton(
                text = "Update Tank",
                onClick = {
                    uiState.selectedTank?.id?.let { tankId ->
                        val volume = uiState.formData.tankVolume.toDoubleOrNull() ?: 100.0
                        // Updates apply to the selected tank only and use the same name and volume
                        // defaults as create; a selected tank with a null id sends nothing.
                        onEvent(ApiTestEvent.UpdateTank(tankId, uiState.formData.tankName.ifBlank { "Tank Test" }, volume))
                    }
                },
                enabled = uiState.selectedTank != null
            )
        }

        Row {
            // Each field takes weight(1f) in the Row, so name and volume split the width evenly.
            TestTextField(
                value = uiState.formData.tankName,
                onValueChange = { onEvent(ApiTestEvent.UpdateFormData(uiState.formData.copy(tankName = it))) },
                label = "Nome do Tank",
                modifier = Modifier.weight(1f)
            )

            TestTextField(
                value = uiState.formData.tankVolume,
                onValueChange = { onEvent(ApiTestEvent.UpdateFormData(uiState.formData.copy(tankVolume = it))) },
                label = "Volume (L)",
                modifier = Modifier.weight(1f)
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        TankList(
            tanks = uiState.tanks,
            selectedTank = uiState.selectedTank,
            onTankSelect = { tank ->
                onEvent(ApiTestEvent.SelectTank(tank))
            }
        )
    }
}

@Composable
fun FishSection(
    uiState: ApiTestUiState,
    onEvent: (ApiTestEvent) -> Unit
) {
    val selectedTank = uiState.selectedTank
    // Returns before drawing anything unless a tank with an id is selected, so every event below
    // always carries that tank's id.
    if (selectedTank?.id == null) return

    TestSection(
        title = "🐟 Peixes (Tank: ${selectedTank.name})",
        isLoading = uiState.isLoadingFish,
        error = uiState.fishError
    ) {
        Row {
            TestButton(
                text = "Load Fish",
                onClick = { onEvent(ApiTestEvent.LoadFish(selectedTank.id)) }
            )

            // A blank name falls back to "Fish Test" and a blank species to "Goldfish", so a fish
            // can be created with empty fields.
            TestButton(
                text = "Create Fish",
                onClick = {
                    val fishName = uiState.formData.fishName.ifBlank { "Fish Test" }
                    val fishSpecies = uiState.formData.fishSpecies.ifBlank { "Goldfish" }
                    onEvent(ApiTestEvent.CreateFish(fishName, fishSpecies, selectedTank.id))
                }
            )

            // Updates the last fish in the list, e.g. the one just created
            TestButton(
                text = "Update Fish",
                onClick = {
                    uiState.fishList.lastOrNull()?.id?.let { fishId ->
                        val fishName = uiState.formData.fishName.ifBlank { "Fish Test" }
                        val fishSpecies = uiState.formData.fishSpecies.ifBlank { "Goldfish" }
                        onEvent(ApiTestEvent.UpdateFish(fishId, fishName, fishSpecies))
                    }
                },
                enabled = uiState.fishList.isNotEmpty()
            )
        }

        Row {
            TestTextField(
                value = uiState.formData.fishName,
                onValueChange = { onEvent(ApiTestEvent.UpdateFormData(uiState.formData.copy(fishName = it))) },
                label = "Nome do Peixe",
                modifier = Modifier.weight(1f)
            )

            TestTextField(
                value = uiState.formData.fishSpecies,
                onValueChange = { onEvent(ApiTestEvent.UpdateFormData(uiState.formData.copy(fishSpecies = it))) },
                label = "Espécie",
                modifier = Modifier.weight(1f)
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Shows whatever fish list the view model holds; it is filled only after Load Fish or
        // another event updates it.
        FishList(fishList = uiState.fishList)
    }
}

@Composable
fun SensorSection(
    uiState: ApiTestUiState,
    onEvent: (ApiTestEvent) -> Unit
) {
    val selectedTank = uiState.selectedTank
    // Uses the same guard as the fish section, so sensor events only go out for a selected tank
    // that has an id.
    if (selectedTank?.id == null) return

    TestSection(
        title = "📊 Sensores (Tank: ${selectedTank.name})",
        isLoading = uiState.isLoadingSensor,
        error = uiState.sensorError
    ) {
        Row {
            TestButton(
                text = "Get Data",
                onClick = { onEvent(ApiTestEvent.LoadSensorData(selectedTank.id)) }
            )

            TestButton(
                text = "Get History",
                onClick = { onEvent(ApiTestEvent.LoadSensorHistory(selectedTank.id)) }
            )

            // Each reading is parsed on its own with its own default: temperature 25.0, pH 7.0,
            // TDS 200.0. For example, "7,2" for pH does not parse and sends 7.0.
            TestButton(
                text = "Update Data",
                onClick = {
                    val temperature = uiState.formData.temperature.toDoubleOrNull() ?: 25.0
                    val ph = uiState.formData.ph.toDoubleOrNull() ?: 7.0
                    val tds = uiState.formData.tds.toDoubleOrNull() ?: 200.0
                    onEvent(ApiTestEvent.UpdateSensorData(selectedTank.id, temperature, ph, tds))
                }
            )
        }

        Row {
            TestTextField(
                value = uiState.formData.temperature,
                onValueChange = { onEvent(ApiTestEvent.UpdateFormData(uiState.formData.copy(temperature = it))) },
                label = "Temp (°C)",
                modifier = Modifier.weight(1f)
            )

            TestTextField(
                value = uiState.formData.ph,
                onValueChange = { onEvent(ApiTestEvent.UpdateFormData(uiState.formData.copy(ph = it))) },
                label = "pH",
                modifier = Modifier.weight(1f)
            )

            TestTextField(
                value = uiState.formData.tds,
                onValueChange = { onEvent(ApiTestEvent.UpdateFormData(uiState.formData.copy(tds = it))) },
                label = "TDS (ppm)",
                modifier = Modifier.weight(1f)
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Shows the latest reading stored in state, from Get Data or after an update.
        SensorDataDisplay(sensorData = uiState.currentSensorData)

        // History appears only as a record count, and only when at least one record exists.
        if (uiState.sensorHistory.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text("📈 Histórico (${uiState.sensorHistory.size} registros)")
        }
    }
}

@Composable
fun PredictionSection(
    uiState: ApiTestUiState,
    onEvent: (ApiTestEvent) -> Unit
) {
    val selectedTank = uiState.selectedTank
    // This guard matches the other tank sections, so predictions are only requested for a selected
    // tank with an id.
    if (selectedTank?.id == null) return

    TestSection(
        title = "🤖 Predições IA (Tank: ${selectedTank.name})",
        isLoading = uiState.isLoadingPrediction,
        error = uiState.predictionError
    ) {
        TestButton(
            text = "Get Predictions",
            onClick = { onEvent(ApiTestEvent.LoadPrediction(selectedTank.id)) }
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Shows the stored currentPrediction as it is, including the case where nothing has been
        // loaded yet.
        PredictionDisplay(prediction = uiState.currentPrediction)
    }
}
