/*
 * Draws a button that toggles a caller-owned visibility flag and shows the matching icon from that
 * same flag.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ChangePasswordVisibilityButton (
    private val isPasswordVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Writing the state recomposes its readers, so the icon redraws.
        IconButton(onClick = { isPasswordVisible.value = !isPasswordVisible.value }) {
            ChangePasswordVisibilityIcon(isPasswordVisible)()
        }
    }
}
