/*
 * Toggle for the new-password field's masking; its flag is separate from the current and
 * confirmation fields, so each switches on its own.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class NewPasswordVisibilityButton(
    private val isNewPasswordVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Each tap negates the flag.
        IconButton(onClick = { isNewPasswordVisible.value = !isNewPasswordVisible.value }) {
            NewPasswordVisibilityIcon(isNewPasswordVisible)()
        }
    }
}
