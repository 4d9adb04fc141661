/*
 * Renders one lazy-list row as a removable chip for the tank named at the given index, found by
 * name among the available tanks.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.telnolor.aquasense.data.model.Tank

@Composable
internal fun LazyItemScope.TankItemContent(
    items: List<String>,
    availableTanks: List<Tank>,
    onTankToggle: (String) -> Unit,
    index: Int,
) {
    val tankName = items[index]
    val tank = availableTanks.find { it.name == tankName }

    // A name with no matching tank renders nothing, leaving an empty item.
    if (tank != null) {
        SelectedTankChip(
            tankName = tank.name,
            onRemove = TankToggleAction(onTankToggle, tankName)
        )
    }
}
