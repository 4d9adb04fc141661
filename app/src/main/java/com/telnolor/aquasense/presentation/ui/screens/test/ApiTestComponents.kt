/*
 * Provides reusable Jetpack Compose pieces for an API test screen: a static panel of build and
 * endpoint info, a section card with loading and error states, small input controls, and read-only
 * views for login status, tanks, fish, sensor readings, predictions and a log. Every composable is
 * stateless and renders only its parameters. User actions are reported through callbacks such as
 * onTankSelect, onValueChange and onClearLogs, so the caller owns the state and must pass new
 * values back for the UI to change. TestSection's ColumnScope slot is meant to hold the other
 * pieces beneath its header, spinner and error banner. Nothing here makes network calls; endpoint
 * status lines are fixed text.
 */
package com.telnolor.aquasense.presentation.ui.screens.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.telnolor.aquasense.BuildConfig
import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.data.model.User
import com.telnolor.aquasense.data.model.WaterPrediction
import com.telnolor.aquasense.presentation.ui.theme.Dimens

/**
 * Takes no parameters: the warning card and endpoint list are hard-coded strings, and the info
 * rows read BuildConfig fields generated at build time, so the panel shows this build's
 * configuration rather than anything fetched from the server.
 */
@Composable
fun ApiInfoDisplay() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        )
    ) {
        // The nested warning card comes first inside the outer primaryContainer card, so it
        // appears above the API details.
        Column(modifier = Modifier.padding(4.dp)) {
            // Alert sobre limitação de envio manual de dados IoT
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer
                )
            ) {
                Column(modifier = Modifier.padding(6.dp)) {
                    // Headline and solution lines use the error color in bold; the other lines use
                    // onErrorContainer so they contrast with the errorContainer background set
                    // just above.
                    Text(
                        "\ud83d\udea8 IMPORTANTE: Função sendSensorData NÃO DISPONÍVEL",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        "\ud83d\udd12 Função UsersController.sendSensorData suspensa temporariamente por performance",
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        "\ud83d\udce1 STATUS ATUAL: Envio manual de dados via aplicativo não disponível",
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        "\ud83d\udea8 Dados aparecem apenas quando aquarista envia via app",
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        "\ud83d\udca1 SOLUÇÃO: Para reativar via Firebase Web Interface",
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))

            Text(
                "\ud83d\udccb Informações da API",
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )
            Spacer(modifier = Modifier.height(8.dp))

            // API_BASE_URL is a custom BuildConfig field, so it must be declared in the build
            // configuration for this line to compile; VERSION_CODE is an Int and needs toString
            // for InfoItem.
            InfoItem("\ud83c\udf10 Base URL", BuildConfig.API_BASE_URL)
            InfoItem("\ud83d\udcc5 Versão", BuildConfig.VERSION_NAME)
            InfoItem("\ud83d\udd27 Build", BuildConfig.VERSION_CODE.toString())
            // BuildConfig.DEBUG is true for debug builds, giving "Debug"; any other build type
            // shows "Release".
            InfoItem("\ud83c\udfd7\ufe0f Tipo", if (BuildConfig.DEBUG) "Debug" else "Release")

            Spacer(modifier = Modifier.height(8.dp))

            // The endpoint statuses below are fixed text and do not reflect the server's real
            // state, so adding or changing an endpoint means editing these lines by hand.
            Text(
                "\ud83d\udce1 Endpoints da API:",
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodyMedium
            )

            Text(
                "\u2705 POST /api/v1/users/auth (Autenticação)",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodySmall
            )

            Text(
                "\u2705 POST /api/v1/users/tanks (Buscar/Criar Aquários)",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodySmall
            )

            // Suspended endpoints use the error color and bold weight so they stand out from the
            // available ones drawn in onPrimaryContainer.
            Text(
                "\ud83d\udea8 POST /api/v1/users/sensor-data (SUSPENSO P/ PERFORMANCE)",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Bold
            )

            Text(
                "\ud83d\udea8 POST /api/v1/users/sensor-data/manual (SUSPENSO P/ PERFORMANCE)",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Bold
            )

            Text(
                "\u2705 GET /api/v1/users/sensor-data (Buscar dados de usuário)",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodySmall
            )

            Text(
                "\ud83d\udea8 GET /api/v1/users/guest-sensor-data (SUSPENSO P/ PERFORMANCE)",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Private label/value pair used only by ApiInfoDisplay; its onPrimaryContainer text color is
 * chosen for that card's primaryContainer background and may read poorly elsewhere.
 */
@Composable
private fun InfoItem(label: String, value: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Wraps test content in an elevated card with a title, an optional spinner row and an optional
 * error banner, in that fixed order above the caller's content.
 */
@Composable
fun TestSection(
    title: String,
    isLoading: Boolean = false,
    error: String? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation)
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Loading and error are independent, so both can show at once, with the spinner row
            // placed above the error banner.
            if (isLoading) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("Carregando...")
                }
            }

            // A null error hides the banner; an empty string still shows it with only the marker.
            error?.let {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer
                    )
                ) {
                    Text(
                        text = "\u274c $it",
                        modifier = Modifier.padding(8.dp),
                        color = MaterialTheme.colorScheme.onErrorContainer
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }

            // Content is always drawn, even while loading or after an error; callers must hide or
            // disable their own controls if that is wanted.
            content()
        }
    }
}

@Composable
fun TestButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier
) {
    // The padding is chained after the caller's modifier, so a caller's fillMaxWidth still fills
    // the row and the button is inset 4dp on each side within it.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier.padding(horizontal = 4.dp, vertical = 2.dp)
    ) {
        Text(text)
    }
}

@Composable
fun TestTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier
) {
    // Controlled field: the shown text is always value, so onValueChange must feed the new text
    // back into value or typing appears to do nothing; singleLine keeps Enter from adding line
    // breaks.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        modifier = modifier.padding(vertical = 2.dp),
        singleLine = true
    )
}

// ===== DISPLAY COMPONENTS =====

@Composable
fun AuthStatusDisplay(
    isLoggedIn: Boolean,
    currentUser: User?
) {
    // Background color follows isLoggedIn alone, while the user rows below depend only on
    // currentUser, so a logged-out state with a non-null user still lists that user's details.
    Card(
        colors = CardDefaults.cardColors(
            containerColor = if (isLoggedIn)
                MaterialTheme.colorScheme.primaryContainer
            else
                MaterialTheme.colorScheme.surfaceVariant
        ),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(
                text = if (isLoggedIn) "\u2705 Logado" else "\u274c Deslogado",
                fontWeight = FontWeight.Bold
            )
            if (currentUser != null) {
                Text("\ud83d\udc64 ${currentUser.name}")
                Text("\ud83d\udce7 ${currentUser.email}")
                Text("\ud83c\udd94 ID: ${currentUser.id}")
            }
        }
    }
}

/**
 * Shows a bounded, scrollable list of tank names; tapping one calls onTankSelect, and the caller
 * must pass the chosen tank back as selectedTank for it to be bolded.
 */
@Composable
fun TankList(
    tanks: List<Tank>,
    selectedTank: Tank?,
    onTankSelect: (Tank) -> Unit
) {
    if (tanks.isNotEmpty()) {
        Text("\ud83d\udc20 Aqu\u00e1rios (${tanks.size}):", fontWeight = FontWeight.Bold)
        // The max height of 150dp bounds the lazy list so it can sit inside a scrolling parent
        // without receiving an unbounded height.
        LazyColumn(modifier = Modifier.heightIn(max = 150.dp)) {
            items(tanks) { tank ->
                TextButton(onClick = { onTankSelect(tank) }) {
                    // Highlighting uses ==, so it follows Tank's equals; a freshly loaded copy of
                    // the selected tank is bolded only if equals treats the two as equal.
                    Text(
                        tank.name,
                        fontWeight = if (tank == selectedTank) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    } else {
        Text("Nenhum aqu\u00e1rio encontrado")
    }
}

@Composable
fun FishList(fishList: List<Fish>) {
    // Same empty-or-list pattern as TankList, without selection; an empty list shows the
    // placeholder text instead of a header.
    if (fishList.isNotEmpty()) {
        Text("\ud83d\udc1f Peixes (${fishList.size}):", fontWeight = FontWeight.Bold)
        LazyColumn(modifier = Modifier.heightIn(max = 150.dp)) {
            items(fishList) { fish ->
                Text(fish.name)
            }
        }
    } else {
        Text("Nenhum peixe encontrado")
    }
}

@Composable
fun SensorDataDisplay(sensorData: SensorData?) {
    // A null reading shows the placeholder text instead of the card.
    if (sensorData != null) {
        Card(
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.tertiaryContainer
            ),
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                Text("\ud83d\udcca Dados dos Sensores", fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(4.dp))
                Text("\ud83c\udf21\ufe0f Temperatura: ${sensorData.temperature}\u00b0C")
                Text("\u2697\ufe0f pH: ${sensorData.ph}")
                Text("\ud83d\udc8e TDS: ${sensorData.tds} ppm")
                Text("\ud83c\udd94 Tank ID: ${sensorData.tankId}")
                // createdAt is printed as-is through string interpolation, with no date
                // formatting, and the line is omitted when it is null.
                if (sensorData.createdAt != null) {
                    Text("\u23f0 Atualizado: ${sensorData.createdAt}")
                }
            }
        }
    } else {
        Text("Nenhum dado de sensor dispon\u00edvel")
    }
}

@Composable
fun PredictionDisplay(prediction: WaterPrediction?) {
    if (prediction != null) {
        Card(
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer
            ),
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                Text("\ud83e\udd16 Predi\u00e7\u00f5es IA", fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(4.dp))
                Text("\ud83d\udca7 Qualidade: ${prediction.prediction.waterQuality}")
                // Treats confidence as a fraction, scales it by 100 and truncates with toInt, so
                // 0.876 becomes 87.6 and is shown as 87%.
                Text("\ud83c\udfaf Confian\u00e7a: ${(prediction.confidence * 100).toInt()}%")

                // The recommendations and alerts headers appear only when their lists are
                // non-empty, so an empty prediction shows just quality and confidence.
                if (prediction.prediction.recommendations.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text("\ud83d\udcdd Recomenda\u00e7\u00f5es:", fontWeight = FontWeight.Bold)
                    prediction.prediction.recommendations.forEach { recommendation ->
                        Text("\u2022 $recommendation")
                    }
                }

                if (prediction.prediction.alerts.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text("\u26a0\ufe0f Alertas:", fontWeight = FontWeight.Bold)
                    // Each alert is rendered as "type: message (severity)" on its own line.
                    prediction.prediction.alerts.forEach { alert ->
                        Text("\ud83d\udea8 ${alert.type}: ${alert.message} (${alert.severity})")
                    }
                }
            }
        }
    } else {
        Text("Nenhuma predi\u00e7\u00e3o dispon\u00edvel")
    }
}

/**
 * Shows a header with the log count, a clear button that only calls onClearLogs, and a fixed 200dp
 * scrollable card listing every entry.
 */
@Composable
fun LogDisplay(
    logs: List<String>,
    onClearLogs: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "\ud83d\udccb Logs (${logs.size})",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            TextButton(onClick = onClearLogs) {
                Text("Limpar")
            }
        }

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant
            )
        ) {
            // reverseLayout anchors the list to the bottom, so it starts scrolled to the newest
            // entry and older ones are reached by scrolling up.
            LazyColumn(
                modifier = Modifier.padding(8.dp),
                reverseLayout = true
            ) {
                // Reversing the list undoes the reversed layout's order: logs [a, b, c] become [c,
                // b, a], and with c drawn at the bottom the card reads a, b, c from top to bottom,
                // oldest first.
                items(logs.reversed()) { log ->
                    Text(
                        text = log,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
