/*
 * Shows a tank's name. The text is blue and bold when the name equals the selected tank's name,
 * and dark grey with normal weight otherwise.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.telnolor.aquasense.data.model.Tank

/**
 * Matching is by name only, so tanks that share a name are all highlighted. A null selectedTank
 * matches none.
 */
@Composable
internal fun TankNameText(tank: Tank, selectedTank: Tank?) {
    Text(
                    text = tank.name,
                    color = if (tank.name == selectedTank?.name) Color(0xFF007BFF) else Color(
                        0xFF333333
                    ),
                    fontWeight = if (tank.name == selectedTank?.name) FontWeight.Bold else FontWeight
                        .Normal
                )
}
