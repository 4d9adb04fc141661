/*
 * Same toggle as the other visibility buttons, bound to the confirmation field's flag, so each
 * field masks independently.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ConfirmPasswordVisibilityButton(
    private val isConfirmPasswordVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Flipping the flag recomposes the icon below.
        IconButton(onClick = { isConfirmPasswordVisible.value = !isConfirmPasswordVisible.value }) {
            ConfirmPasswordVisibilityIcon(isConfirmPasswordVisible)()
        }
    }
}
