/*
 * Draws the temperature chart as a lazy-list item, passing the selected tanks' names, a color list
 * requested for that many tanks, and the temperature series to GraphCard, with a 50f ceiling in
 * °C.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.viewmodel.GraphUiState

internal class TemperatureGraphItem(
    @JvmField
    val navController: NavController,
    @JvmField
    val uiState: State<GraphUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Only the tanks the user has selected are plotted
        val selectedTanks = uiState.value.tanks.filter { it.name in uiState.value.selectedTankNames }
        // parameterType is the string "Temperatura" here, while the title comes from
        // R.string.temperature; colors are requested for selectedTanks.size, so 2 selected tanks
        // give generateColorsForTanks(2).
        GraphCard(
            title = stringResource(R.string.temperature),
            subtitle = stringResource(R.string.temperature_subtitle),
            data = uiState.value.temperature,
            maxRange = 50f,
            unit = "°C",
            tanks = selectedTanks.map { it.name },
            colors = generateColorsForTanks(selectedTanks.size),
            navController = navController,
            parameterType = "Temperatura"
        )
    }

}
