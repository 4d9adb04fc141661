/*
 * Eye icon for the new-password field, driven by that field's flag and redrawn whenever
 * NewPasswordVisibilityButton flips it.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class NewPasswordVisibilityIcon(
    private val isNewPasswordVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // An open eye means the text is shown and the label offers hiding it; the crossed eye
        // means it is masked and the label offers showing it.
        Icon(
            imageVector = if(isNewPasswordVisible.value)
                Icons.Default.Visibility
            else
                Icons.Default.VisibilityOff,
            contentDescription = if (isNewPasswordVisible.value) "Ocultar senha" else "Mostrar senha"
            )
    }
}
