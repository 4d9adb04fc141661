/*
 * Shows a tank's name as text, in blue and bold when it equals the selected tank's name, otherwise
 * black and normal.
 */
package com.telnolor.aquasense.presentation.ui.screens.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.telnolor.aquasense.data.model.Tank

// 自作Composableクラス
class TankNameContent(private val tank: Tank, private val selectedTank: Tank?) {
    /**
     * Operator invoke lets callers write TankNameContent(tank, selected)() to emit the Text within
     * their own composition.
     */
    @Composable
    operator fun invoke() {
        // Matching is by name only, so every tank sharing the selected name is highlighted.
        Text(
            text = tank.name,
            color = if(tank.name == selectedTank?.name) Color(0xFF007BFF) else Color.Black,
            fontWeight = if(tank.name == selectedTank?.name) FontWeight.Bold else FontWeight.Normal
        )

    }
}
