/*
 * Keeps one reusable composable lambda that draws a styled text label inside a row-scoped content
 * slot.
 */
package com.telnolor.aquasense.presentation.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.R

// Label of the text button that leads from registration to login
object ComposableSingletonsRegisterScreenKt {
    /**
     * The RowScope receiver lets this be passed straight to any slot typed RowScope.() -> Unit.
     * The string is read from resources each time it composes, and the colour literal's leading
     * 0xFF alpha makes it fully opaque.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.login_button),
            color = Color(0xFF007BFF),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
