/*
 * Picks an eye icon and spoken label from a caller-supplied visibility flag, recomposing whenever
 * the paired button flips it.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ChangePasswordVisibilityIcon (
    private val isPasswordVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // An open eye shows while the text is visible; the label names what a tap would do, hiding
        // when visible and showing when masked.
        Icon(
            imageVector = if (isPasswordVisible.value)
                Icons.Filled.Visibility
            else
                Icons.Filled.VisibilityOff,
            contentDescription = if (isPasswordVisible.value) "Ocultar senha" else "Mostrar senha"
        )
    }
}
