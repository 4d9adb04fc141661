/*
 * Draws one lazy-list tank row as a TankDeleteCard, highlighted when its name equals the shared
 * selectedTankName.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.telnolor.aquasense.data.model.Tank

internal class TankItemContent(
    private val items: List<Tank>,
    private val selectedTankName: MutableState<String>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val tank = items[index]
        // Selection matches by name, so tanks with equal names highlight together; remember(tank)
        // keeps one click action per tank.
        TankDeleteCard(
            tankName = tank.name,
            tankVolume = tank.volume.toString(),
            isSelected = selectedTankName.value == tank.name,
            onClick = remember(tank) { SelectTankNameAction(tank, selectedTankName) }
        )
    }
}
