/*
 * Shows the fish list from FishViewModel, lets the user pick one, and edits that fish through a
 * validated form. The screen collects the view model's uiState and keeps the form text in local
 * remembered state. While selectedFishId is null it shows the list; tapping a row sets the id,
 * which swaps in the form and fills its fields from the matching fish. Submitting checks each
 * field in turn and then calls updateFish. The view model's isFishUpdated and errorMessage flags
 * are turned into toasts here and reset through the view model, so each outcome is shown once.
 */
package com.telnolor.aquasense.presentation.ui.screens.fish

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation
import com.telnolor.aquasense.presentation.ui.components.common.AquaTextField
import com.telnolor.aquasense.presentation.viewmodel.FishViewModel

@Composable
fun UpdateFishScreen(
    navController: NavController,
    model: FishViewModel = hiltViewModel()
) {
    // Every recomposition reads the latest uiState, so the loading, list, form-enabled and button
    // states below all follow one snapshot of the view model's state.
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current
    // Starts at -1, which matches no branch of the when in onTabSelected; only indices 0, 1 and 2
    // navigate anywhere.
    var selectedTab by remember { mutableIntStateOf(-1) }
    // Decides which branch the Scaffold content shows; it is only ever set from a list row tap and
    // never set back to null here, so the form stays until the user navigates away.
    var selectedFishId by remember { mutableStateOf<String?>(null) }
    var name by remember { mutableStateOf("") }
    var idade by remember { mutableStateOf("") }
    var species by remember { mutableStateOf("") }
    var peso by remember { mutableStateOf("") }
    var quantidade by remember { mutableStateOf("") }

    // Keyed on Unit, so the fish list is requested once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        val userId = "user_id_aqui"
        model.loadFishes(userId)
    }

    // The effect restarts whenever the flag changes; after a success it shows the toast, leaves
    // the screen, and then clears the flag in the view model so a later composition reading the
    // same state does not repeat the toast and pop.
    LaunchedEffect(uiState.isFishUpdated) {
        if (uiState.isFishUpdated) {
            Toast.makeText(context, context.getString(R.string.fish_updated_success), Toast.LENGTH_SHORT).show()
            navController.popBackStack()
            model.resetFishUpdated()
        }
    }

    // Clearing the error sets errorMessage back to null, which restarts this effect with nothing
    // to show; without the clear, the same message arriving again would leave the key unchanged
    // and no second toast would appear.
    LaunchedEffect(uiState.errorMessage) {
        uiState.errorMessage?.let { error: String ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            model.clearError()
        }
    }

    // Runs each time a different fish is chosen and copies that fish's fields into the editable
    // text states, turning the numbers into strings, for example a peso of 2.5 becomes "2.5". If
    // the id is not found in the current list, the fields keep their previous text.
    LaunchedEffect(selectedFishId) {
        selectedFishId?.let { fishId ->
            val fish = uiState.fishes.firstOrNull { it.id == fishId }
            fish?.let {
                name = it.name
                idade = it.idade.toString()
                species = it.species
                peso = it.peso.toString()
                quantidade = it.quantidade.toString()
            }
        }
    }

    Scaffold(
        topBar = ComposableSingletonsUpdateFishScreen.`lambda-1`,
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                AquaBottomNavigation(
                    selectedTab = selectedTab,
                    onTabSelected = { index: Int ->
                        selectedTab = index
                        when (index) {
                            0 -> navController.navigate("data")
                            1 -> navController.navigate("home")
                            2 -> navController.navigate("profile")
                        }
                    }
                )
            }
        },
        containerColor = Color(0xFFF5F5F5)
    ) { innerPadding ->
        if (selectedFishId == null) {
            // List mode, shown while no fish has been chosen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(20.dp)
            ) {
                Text(
                    text = stringResource(R.string.select_fish_title),
                    color = Color(0xFF007BFF),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Loading is checked before emptiness, so an empty list during a load shows the
                // spinner rather than the no-fish message.
                if (uiState.isLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                } else if (uiState.fishes.isEmpty()) {
                    Text(
                        text = stringResource(R.string.no_fish_registered),
                        color = Color.Gray,
                        fontSize = 16.sp
                    )
                } else {
                    // The 100 dp bottom content padding leaves extra space after the last row so
                    // it can scroll up past the end of the list.
                    LazyColumn(
                        contentPadding = PaddingValues(bottom = 100.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Tapping a row stores its id, which both switches the content to the form
                        // and triggers the effect that fills the fields.
                        items(uiState.fishes) { fish ->
                            Text(
                                text = fish.name,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { selectedFishId = fish.id }
                                    .padding(16.dp)
                            )
                        }
                    }
                }
            }
        } else {
            // Form mode; the column scrolls vertically so all five fields and the button stay
            // reachable on short screens.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 45.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = stringResource(R.string.update_fish_form_title),
                    color = Color(0xFF007BFF),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Edits that would make the name longer than 15 characters are dropped whole;
                // pasting 20 characters leaves the previous name unchanged rather than cutting it.
                AquaTextField(
                    value = name,
                    onValueChange = { newValue ->
                        if (newValue.length <= 15) {
                            name = newValue
                        }
                    },
                    label = stringResource(R.string.fish_name_label),
                    placeholder = stringResource(R.string.fish_name_placeholder),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isLoading
                )

                Spacer(modifier = Modifier.height(15.dp))

                // Age, weight and quantity accept any text; the keyboard type only hints at
                // digits, so the real parsing and range checks happen when the button is pressed.
                AquaTextField(
                    value = idade,
                    onValueChange = { newValue ->
                        idade = newValue
                    },
                    label = stringResource(R.string.fish_age_label),
                    placeholder = stringResource(R.string.fish_age_placeholder),
                    modifier = Modifier.fillMaxWidth(),
                    keyboardType = KeyboardType.Number,
                    enabled = !uiState.isLoading
                )

                Spacer(modifier = Modifier.height(15.dp))

                AquaTextField(
                    value = species,
                    onValueChange = { newValue ->
                        species = newValue
                    },
                    label = stringResource(R.string.fish_species_label),
                    placeholder = stringResource(R.string.fish_species_placeholder),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isLoading
                )

                Spacer(modifier = Modifier.height(15.dp))

                AquaTextField(
                    value = peso,
                    onValueChange = { newValue ->
                        peso = newValue
                    },
                    label = stringResource(R.string.fish_weight_label),
                    placeholder = stringResource(R.string.fish_weight_placeholder),
                    modifier = Modifier.fillMaxWidth(),
                    keyboardType = KeyboardType.Decimal,
                    enabled = !uiState.isLoading
                )

                Spacer(modifier = Modifier.height(15.dp))

                AquaTextField(
                    value = quantidade,
                    onValueChange = { newValue ->
                        quantidade = newValue
                    },
                    label = stringResource(R.string.fish_quantity_label),
                    placeholder = stringResource(R.string.fish_quantity_placeholder),
                    modifier = Modifier.fillMaxWidth(),
                    keyboardType = KeyboardType.Number,
                    enabled = !uiState.isLoading
                )

                Spacer(modifier = Modifier.height(30.dp))

                // Checks run in order and stop at the first failure, so only one toast shows per
                // tap; updateFish is called only when every field passes.
                Button(
                    onClick = {
                        if (name.isBlank() || name.length > 15) {
                            // The length test is on the untrimmed text, while the value sent is
                            // trimmed; a name of only spaces fails as blank.
                            Toast.makeText(
                                context,
                                context.getString(R.string.name_length_validation),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (idade.isEmpty() || idade.toIntOrNull() == null || idade.toInt() < 0) {
                            // toIntOrNull is checked before toInt, so toInt never sees unparsable
                            // text; "abc" fails the null test and "-3" fails the negative test,
                            // while "0" is accepted.
                            Toast.makeText(
                                context,
                                context.getString(R.string.age_validation),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (species.isBlank()) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.species_validation),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (peso.isEmpty() || peso.toFloatOrNull() == null || peso.toFloat() <= 0) {
                            // Weight must parse as a Float and be strictly positive, so "0" and
                            // "-1.5" both show the weight message while "0.1" passes.
                            Toast.makeText(
                                context,
                                context.getString(R.string.weight_validation),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (quantidade.isEmpty() || quantidade.toIntOrNull() == null || quantidade.toInt() < 1) {
                            // Quantity must be at least 1, so "0" is rejected even though the age
                            // check accepts 0.
                            Toast.makeText(
                                context,
                                context.getString(R.string.quantity_validation),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // Copies the delegated state into a local val because Kotlin cannot
                            // smart cast a delegated property to non-null.
                            val fishId = selectedFishId
                            if (fishId != null) {
                                // The fish is identified by its current name, falling back to its id
                                val fish = uiState.fishes.find { it.id == fishId }
                                val nameFish = fish?.name ?: fishId
                                // The texts are trimmed and the numbers parsed here; toInt and
                                // toFloat cannot throw at this point because the checks above
                                // already proved each value parses.
                                model.updateFish(
                                    fishId = nameFish,
                                    nome = name.trim(),
                                    idade = idade.toInt(),
                                    especie = species.trim(),
                                    peso = peso.toFloat(),
                                    quantidade = quantidade.toInt()
                                )
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = !uiState.isLoading,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF28A745)
                    )
                ) {
                    // While loading, the button is disabled and its label is swapped for a white
                    // spinner, so a second tap cannot send another update before the first
                    // finishes.
                    if (uiState.isLoading) {
                        CircularProgressIndicator(color = Color.White)
                    } else {
                        Text(
                            text = stringResource(R.string.update_fish_form_title),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
