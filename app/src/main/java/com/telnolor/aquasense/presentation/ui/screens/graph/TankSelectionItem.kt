/*
 * Shows the tank-selection card as a lazy-list item, passing it every tank and the selected names
 * from uiState and routing each toggle to graphViewModel.toggleTankSelection.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.telnolor.aquasense.presentation.viewmodel.GraphUiState
import com.telnolor.aquasense.presentation.viewmodel.GraphViewModel

internal class TankSelectionItem(
    @JvmField
    val graphViewModel: GraphViewModel,
    @JvmField
    val uiState: State<GraphUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val tanks = uiState.value.tanks
        val selectedTankNames = uiState.value.selectedTankNames
        // Both values are read from uiState here, so any change to that state recomposes the card
        // with the new list and selection.
        TankSelectionCard(
            tanks = tanks,
            selectedTankNames = selectedTankNames,
            onTankToggle = { tankName ->
                graphViewModel.toggleTankSelection(tankName)
            }
        )
    }

}
