/*
 * Draws the pH chart as a lazy-list item, passing the selected tanks' names, a color list
 * requested for that many tanks, and the pH series to GraphCard, with 14f as the top of the pH
 * scale.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.viewmodel.GraphUiState

internal class PhGraphItem(
    @JvmField
    val navController: NavController,
    @JvmField
    val uiState: State<GraphUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Only the tanks the user has selected are plotted
        val selectedTanks = uiState.value.tanks.filter { it.name in uiState.value.selectedTankNames }
        // Names and colors both come from selectedTanks, so with 3 selected tanks
        // generateColorsForTanks is called with 3, and index i of each list refers to the same
        // tank, in the order of uiState.value.tanks.
        GraphCard(
            title = stringResource(R.string.ph),
            subtitle = stringResource(R.string.ph_subtitle),
            data = uiState.value.ph,
            maxRange = 14f,
            unit = "pH",
            tanks = selectedTanks.map { it.name },
            colors = generateColorsForTanks(selectedTanks.size),
            navController = navController,
            parameterType = "Ph"
        )
    }

}
