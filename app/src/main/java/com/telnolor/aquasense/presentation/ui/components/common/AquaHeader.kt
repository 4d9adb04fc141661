/*
 * Draws the shared top bar for inner screens inside one full-width Box, where alignment alone
 * places each child: the back arrow at the start, the logo in the centre and the spinner at the
 * end. The back arrow does not navigate by itself. It forwards to the activity's
 * OnBackPressedDispatcher, so whatever back handling the current destination has registered runs
 * as if the system Back key were pressed.
 */
package com.telnolor.aquasense.presentation.ui.components.common

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.telnolor.aquasense.presentation.ui.theme.Dimens

/**
 * Top bar of the inner screens: the logo in the middle, a back arrow on the left when asked for,
 * and a small spinner on the right while the screen is loading.
 */
@Composable
fun AquaHeader(
    isLoading: Boolean = false,
    showBackButton: Boolean = false
) {
    // The dispatcher owner is read from the composition; where none is provided this is null and
    // tapping the arrow does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, start = 8.dp, end = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        if (showBackButton) {
            IconButton(
                onClick = { backDispatcher?.onBackPressed() },
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color(0xFF007BFF))
            }
        }
        // The logo is sized to Dimens.toolbarHeight, so that dimension sets the bar's height; the
        // arrow and spinner are aligned against the logo rather than laid out in a row.
        AquaLogo(size = Dimens.toolbarHeight, useActionIcon = true)
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterEnd),
                color = Color(0xFF007BFF),
                strokeWidth = 2.dp
            )
        }
    }
}
