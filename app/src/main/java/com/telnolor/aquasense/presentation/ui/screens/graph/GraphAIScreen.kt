/*
 * Shows the AI analysis for the tank chosen in a dropdown, reading everything from
 * GraphAIViewModel's uiState. On entry it asks for the tank list. Picking a tank sends its name to
 * selectTankByName, and the view model fills in the scores and classification text that the card
 * and the classification box display. The screen itself resolves the selected tank by name, logs
 * it whenever it changes, shows and clears errors as toasts, and derives the classification box
 * colour from the start of the text. ScoreRow turns a 0 to 100 score into a percentage label and a
 * progress bar.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation
import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader
import com.telnolor.aquasense.presentation.ui.theme.Dimens
import com.telnolor.aquasense.presentation.viewmodel.GraphAIUiState
import com.telnolor.aquasense.presentation.viewmodel.GraphAIViewModel
import com.telnolor.aquasense.utils.getProgressColor

/**
 * The AI water-quality analysis of one tank: a tank picker, the TDS, temperature and pH scores
 * and the volume percentage, and the classification with its recommendations, all computed by
 * GraphAIViewModel.
 */
@Composable
fun GraphAIScreen(
    navController: NavController,
    vm: GraphAIViewModel = hiltViewModel()
) {
    // Kept as the State object so helpers such as classificationColor and ClassificationBox can be
    // given it and read its value themselves.
    val uiState = vm.uiState.collectAsState()
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    // Resolved by name on every recomposition. It is null while no tank is picked or when the
    // picked name is not in the current list. If two tanks share a name, find returns the first
    // one in list order.
    val selectedTank = uiState.value.tanks.find { it.name == uiState.value.selectedTankName }

    // The ViewModel has no current user of its own; the tank repository ignores the id, so the
    // wildcard the other listing screens use is passed.
    LaunchedEffect(Unit) {
        vm.loadTanks("user_id_aqui")
    }

    // Re-runs whenever the resolved tank changes by equality, including the change from null to
    // the first picked tank.
    LaunchedEffect(selectedTank) {
        logGraphAITanks(selectedTank, uiState)
    }

    // Clearing the error after the toast returns the key to null, so a repeated identical message
    // still produces a new toast.
    LaunchedEffect(uiState.value.errorMessage) {
        uiState.value.errorMessage?.let { error ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            vm.clearError()
        }
    }

    // The header spinner uses the same loading flag that replaces the body below.
    Scaffold(
        topBar = { AquaHeader(isLoading = uiState.value.isLoading, showBackButton = true) },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Tab 0, the index that routes to data, is always marked as selected.
                AquaBottomNavigation(
                    selectedTab = 0,
                    onTabSelected = { index ->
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
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.tank_info_title),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
            )

            // While loading, the spinner takes the place of the picker, the scores and the
            // classification, so nothing else is drawn during a load.
            if (uiState.value.isLoading) {
                CircularProgressIndicator(color = Color(0xFF007BFF))
            } else if (uiState.value.tanks.isEmpty()) {
                Text(
                    text = stringResource(R.string.no_tank_registered),
                    fontSize = 16.sp,
                    color = Color(0xFF666666),
                    modifier = Modifier.padding(vertical = 24.dp)
                )
            } else {
                // The Box anchors the DropdownMenu to the button. expanded is purely local and is
                // reset on dismiss and on any pick.
                Box {
                    TextButton(onClick = { expanded = true }) {
                        Text(
                            text = uiState.value.selectedTankName ?: stringResource(R.string.select_tank),
                            color = Color(0xFF007BFF),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Icon(
                            Icons.Default.ArrowDropDown,
                            contentDescription = stringResource(R.string.cd_select_tank),
                            tint = Color(0xFF007BFF)
                        )
                    }
                    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                        // One menu item per tank, in list order; TankNameText is given the
                        // resolved selectedTank along with each tank.
                        uiState.value.tanks.forEach { tank ->
                            DropdownMenuItem(
                                text = { TankNameText(tank, selectedTank) },
                                onClick = {
                                    expanded = false
                                    vm.selectTankByName(tank.name)
                                }
                            )
                        }
                    }
                }

                // The scores card is drawn as soon as tanks exist, even before one is picked,
                // using whatever values uiState holds at that moment.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    shape = RoundedCornerShape(Dimens.borderRadiusLarge),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation)
                ) {
                    Column(modifier = Modifier.padding(Dimens.cardPadding)) {
                        Text(
                            text = stringResource(R.string.general_conditions),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFF333333)
                        )
                        // Each value is read on a 0 to 100 scale; volumePercent goes through the
                        // same row as the three quality scores.
                        ScoreRow(stringResource(R.string.temperature), uiState.value.temperatureScore)
                        ScoreRow(stringResource(R.string.ph), uiState.value.phScore)
                        ScoreRow(stringResource(R.string.tds), uiState.value.tdsScore)
                        ScoreRow(stringResource(R.string.volume), uiState.value.volumePercent)
                    }
                }

                // The background colour is derived from the classification text on each
                // recomposition, so it follows the view model's updates to that text.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .background(classificationColor(uiState), RoundedCornerShape(Dimens.borderRadiusLarge))
                ) {
                    ClassificationBox(uiState)
                }
            }
        }
    }
}

/**
 * The classification box's background: green for a normal classification, orange for an alert,
 * red for a critical one, blue while there is none yet.
 */
@Composable
private fun classificationColor(uiState: State<GraphAIUiState>): Color {
    // Matching is by prefix against the localized string resources, so a colour applies only when
    // the view model's classification text begins with one of these same strings in the same
    // locale.
    val classification = uiState.value.classification
    // The tests run top to bottom and the first match wins. For example, text beginning with the
    // ai_alert string fails the normal test and gives orange 0xFFFF9800. Text matching none of the
    // four prefixes gives blue.
    return when {
        classification.startsWith(stringResource(R.string.ai_normal)) -> Color(0xFF28A745)
        classification.startsWith(stringResource(R.string.ai_alert)) -> Color(0xFFFF9800)
        // Both the ai_critical text and the ai_crisis_no_ia text map to the same red.
        classification.startsWith(stringResource(R.string.ai_critical)) ||
            classification.startsWith(stringResource(R.string.ai_crisis_no_ia)) -> Color(0xFFDC3545)
        else -> Color(0xFF007BFF)
    }
}

/**
 * One labelled score with its bar. score is expected on a 0 to 100 scale and is divided by 100 for
 * both the bar and its colour.
 */
@Composable
private fun ScoreRow(label: String, score: Float) {
    // mergeDescendants makes the label, the percentage and the bar read as one accessibility
    // element.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .semantics(mergeDescendants = true) {}
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = label, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = Color(0xFF333333))
            // toInt truncates toward zero, so a score of 72.9 is shown as 72% while the bar uses
            // 0.729.
            Text(text = "${score.toInt()}%", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF333333))
        }
        // The indicator calls the progress lambda when it draws. getProgressColor receives the
        // same fraction, e.g. a score of 45 gives 0.45 for both.
        LinearProgressIndicator(
            progress = { score / 100f },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(Color.White, RoundedCornerShape(4.dp)),
            color = getProgressColor(score / 100f),
            trackColor = Color(0xFFE0E0E0)
        )
    }
}

/**
 * The value of the screen's collected state, read without composition, so that the suspend
 * logGraphAITanks can call it as well as ClassificationBox.
 */
internal fun graphAIScreenUiState(uiState: State<GraphAIUiState>): GraphAIUiState = uiState.value
