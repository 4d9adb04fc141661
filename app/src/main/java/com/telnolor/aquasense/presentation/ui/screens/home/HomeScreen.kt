/*
 * Shows the home dashboard: a greeting, a picker for one tank, that tank's latest sensor readings
 * as progress bars, and an overall health card. HomeScreen reads the UI state of HomeViewModel
 * through a delegated State and starts the view model once with initialize. Whenever the state
 * reports the user as not authenticated, it sends them to login and clears the back stack. The
 * body checks loading, an empty tank list and missing sensor data, in that order, before drawing
 * four SensorRow entries and the health card. SensorRow pairs a label and a value with a bar whose
 * fill and color both come from one progress fraction.
 */
package com.telnolor.aquasense.presentation.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation
import com.telnolor.aquasense.presentation.ui.theme.Dimens
import com.telnolor.aquasense.presentation.viewmodel.HomeViewModel
import com.telnolor.aquasense.utils.Constants.SensorLimits
import com.telnolor.aquasense.utils.calculateProgress
import com.telnolor.aquasense.utils.getProgressColor
import com.telnolor.aquasense.utils.toPpmString
import com.telnolor.aquasense.utils.toTemperatureString
import com.telnolor.aquasense.utils.toVolumeString

@Composable
fun HomeScreen(
    navController: NavController,
    homeViewModel: HomeViewModel = hiltViewModel()
) {
    // The by delegate turns reads into plain property reads, and each read during composition
    // subscribes the screen to later state emissions.
    val uiState by homeViewModel.uiState.collectAsState()
    // Whether the tank dropdown is open. It is held with remember only, so it is lost on
    // configuration change.
    var expanded by remember { mutableStateOf(false) }

    // initialize() is not called from the view model's init, so the screen starts it once.
    LaunchedEffect(Unit) {
        homeViewModel.initialize()
    }

    // The effect is keyed on the flag, so it runs on first composition and again on each change.
    // popUpTo(0) with inclusive removes every destination from the back stack, so Back cannot
    // return here after logout.
    LaunchedEffect(uiState.isAuthenticated) {
        if (!uiState.isAuthenticated) {
            navController.navigate("login") {
                popUpTo(0) { inclusive = true }
            }
        }
    }

    Scaffold(
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Tab index 1 is the home route in the mapping below, so it is the one highlighted
                // here.
                AquaBottomNavigation(
                    selectedTab = 1,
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
            // The personalized greeting is used only when both the user and the name are non-null.
            // Otherwise the default greeting is shown.
            Text(
                text = uiState.user?.name?.let { stringResource(R.string.greeting, it) }
                    ?: stringResource(R.string.greeting_default),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
            )
            Text(
                text = stringResource(R.string.lets_check_title_1) + " " + stringResource(R.string.lets_check_title_2),
                fontSize = 16.sp,
                color = Color(0xFF666666),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            )

            // Loading is checked first, so while it is true neither the empty message nor the tank
            // controls are shown, only the spinner.
            if (uiState.isLoading) {
                CircularProgressIndicator(color = Color(0xFF007BFF))
            } else if (uiState.tanks.isEmpty()) {
                Text(
                    text = stringResource(R.string.no_tank_registered),
                    fontSize = 16.sp,
                    color = Color(0xFF666666),
                    modifier = Modifier.padding(vertical = 24.dp)
                )
            } else {
                // Tank picker: the selected tank is matched by name, as the sensor readings are
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box {
                        TextButton(onClick = { expanded = true }) {
                            Text(
                                text = uiState.selectedTankName ?: stringResource(R.string.select_tank),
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
                            // The menu marks the tank whose name equals selectedTankName. If no
                            // tank matches, selectedTank is null, and with duplicate names the
                            // first match wins.
                            val selectedTank = uiState.tanks.find { it.name == uiState.selectedTankName }
                            // Each item closes the menu before asking the view model to select the
                            // tank by name, so the menu is already closing when the selection
                            // changes.
                            uiState.tanks.forEach { tank ->
                                DropdownMenuItem(
                                    text = { TankNameContent(tank, selectedTank)() },
                                    onClick = {
                                        expanded = false
                                        homeViewModel.selectTankByName(tank.name)
                                    }
                                )
                            }
                        }
                    }
                    // Refresh does nothing until a tank name is selected. Otherwise it reloads the
                    // readings for that name.
                    IconButton(onClick = { uiState.selectedTankName?.let { homeViewModel.loadSensorData(it) } }) {
                        Icon(
                            Icons.Default.Refresh,
                            contentDescription = stringResource(R.string.cd_refresh_data),
                            tint = Color(0xFF007BFF)
                        )
                    }
                }

                val sensorData = uiState.sensorData
                // The spinner replaces the readings only when there are none yet. During a reload
                // with existing data, the old readings stay on screen.
                if (uiState.isLoadingSensors && sensorData == null) {
                    CircularProgressIndicator(color = Color(0xFF007BFF))
                } else if (sensorData == null) {
                    Text(
                        text = stringResource(R.string.no_data_available),
                        color = Color(0xFF666666),
                        modifier = Modifier.padding(vertical = 16.dp)
                    )
                } else {
                    // Each row's bar fraction comes from calculateProgress between that sensor's
                    // minimum and maximum limits in SensorLimits.
                    SensorRow(
                        label = stringResource(R.string.temp_celsius),
                        value = sensorData.temperature.toTemperatureString(),
                        progress = sensorData.temperature.calculateProgress(SensorLimits.TEMP_MIN, SensorLimits.TEMP_MAX)
                    )
                    SensorRow(
                        label = stringResource(R.string.ph_simple),
                        value = sensorData.ph.toString(),
                        progress = sensorData.ph.calculateProgress(SensorLimits.PH_MIN, SensorLimits.PH_MAX)
                    )
                    SensorRow(
                        label = stringResource(R.string.tds_ppm),
                        value = sensorData.tds.toPpmString(),
                        progress = sensorData.tds.calculateProgress(SensorLimits.TDS_MIN.toDouble(), SensorLimits.TDS_MAX.toDouble())
                    )
                    SensorRow(
                        label = stringResource(R.string.volume_liters),
                        value = sensorData.volume.toVolumeString(),
                        progress = sensorData.volume.calculateProgress(SensorLimits.VOLUME_MIN, SensorLimits.VOLUME_MAX)
                    )

                    // Overall health and the status text, both computed by HomeViewModel
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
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
                            // toInt truncates, so 87.9 shows as "87%". The color uses the same
                            // score scaled to a fraction, 0.879, which is the range
                            // getProgressColor receives from SensorRow.
                            Text(
                                text = "${uiState.healthScore.toInt()}%",
                                fontSize = 28.sp,
                                fontWeight = FontWeight.Bold,
                                color = getProgressColor(uiState.healthScore / 100f)
                            )
                            Text(
                                text = uiState.statusMessage,
                                fontSize = 14.sp,
                                color = Color(0xFF666666)
                            )
                        }
                    }
                }
            }

            // The error text sits outside the loading, empty and data branches, so it appears
            // under whichever of them is showing.
            uiState.errorMessage?.let { error ->
                Text(
                    text = error,
                    color = Color(0xFFDC3545),
                    fontSize = 14.sp,
                    modifier = Modifier.padding(vertical = 8.dp)
                )
            }
        }
    }
}

@Composable
private fun SensorRow(label: String, value: String, progress: Float) {
    // One labelled reading: the label and value at opposite ends of a row, with a full-width bar
    // below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = label, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = Color(0xFF333333))
            Text(text = value, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF333333))
        }
        // The bar's fill and its color both come from the same fraction, so a reading's color
        // always matches how full its bar is.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(Color.White, RoundedCornerShape(4.dp)),
            color = getProgressColor(progress),
            trackColor = Color(0xFFE0E0E0)
        )
    }
}
