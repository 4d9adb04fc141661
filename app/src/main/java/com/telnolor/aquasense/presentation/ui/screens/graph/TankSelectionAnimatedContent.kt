/*
 * Lists each available tank as a row under a divider. Each row's selected and enabled state comes
 * from the selected names, and clicks send the tank's name back through onTankToggle. The caller
 * owns the selection, and this code only reads it.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.telnolor.aquasense.data.model.Tank

@Composable
internal fun AnimatedVisibilityScope.TankSelectionAnimatedContent(
    availableTanks: List<Tank>,
    selectedTankNames: List<String>,
    onTankToggle: (String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = 16.dp)
    ) {
        HorizontalDivider(color = Color(0xFFE0E0E0))
        Spacer(modifier = Modifier.height(12.dp))

        // Tanks are matched by name, so tanks sharing a name share one state. With two names
        // selected every row is selectable, and with three only those three are.
        availableTanks.forEach { tank ->
            val isSelected = tank.name in selectedTankNames
            // At most three tanks can be selected; selected ones stay toggleable
            val canSelect = selectedTankNames.size < 3 || isSelected

            // DEBUG - Ver estados na UI
            println("🎯 UI DEBUG: Tank=${tank.name}, IsSelected=$isSelected, SelectedList=$selectedTankNames")

            // The click lambda captures this row's tank name, so each row toggles only its own
            // tank.
            TankSelectionItem(
                tank = tank,
                isSelected = isSelected,
                canSelect = canSelect,
                onToggle = {
                    println("🎯 UI DEBUG: Toggle clicado para tankName: ${tank.name}")
                    onTankToggle(tank.name)
                }
            )
        }
    }
}
