/*
 * Click action that copies its tank's name into the shared selectedTankName state, marking that
 * tank as selected.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.runtime.MutableState
import com.telnolor.aquasense.data.model.Tank

internal class SelectTankNameAction(
    private val tank: Tank,
    private val selectedTankName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedTankName.value = tank.name
    }
}
