/*
 * Shows the confirmation field's eye icon from its own flag; Icons.Default is the Filled set,
 * matching the other icons.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ConfirmPasswordVisibilityIcon(
    private val isConfirmPasswordVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Icon and label read the same flag, so they stay in step; the label names what a tap
        // does.
        Icon(
            imageVector = if(isConfirmPasswordVisible.value)
                Icons.Default.Visibility
            else
                Icons.Default.VisibilityOff,
            contentDescription = if (isConfirmPasswordVisible.value) "Ocultar senha" else "Mostrar senha"
        )
    }
}
