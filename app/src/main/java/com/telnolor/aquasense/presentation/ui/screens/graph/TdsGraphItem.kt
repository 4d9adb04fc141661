/*
 * Draws the TDS chart as a lazy-list item, passing the selected tanks' names, a color list
 * requested for that many tanks, and the TDS series to GraphCard, with a 2000f ceiling in ppm.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.viewmodel.GraphUiState

internal class TdsGraphItem(
    @JvmField
    val navController: NavController,
    @JvmField
    val uiState: State<GraphUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Only the tanks the user has selected are plotted
        val selectedTanks = uiState.value.tanks.filter { it.name in uiState.value.selectedTankNames }
        // The ceiling here is 2000f rather than the pH item's 14f; tank names and colors share the
        // selectedTanks order, so with no tank selected both lists are empty.
        GraphCard(
            title = stringResource(R.string.tds),
            subtitle = stringResource(R.string.tds_subtitle),
            data = uiState.value.tds,
            maxRange = 2000f,
            unit = "ppm",
            tanks = selectedTanks.map { it.name },
            colors = generateColorsForTanks(selectedTanks.size),
            navController = navController,
            parameterType = "Tds"
        )
    }

}
