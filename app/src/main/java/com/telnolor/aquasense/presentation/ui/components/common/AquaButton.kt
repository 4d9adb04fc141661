/*
 * Draws a fixed-size Compose button, either filled or outlined depending on ButtonVariant, from
 * caller-supplied text, click handler and flags. The variant is read twice: once to pick the color
 * set and once to pick which Material button to draw. Both branches share ButtonContent, which
 * swaps the label for a spinner while loading. Loading also disables the button.
 */
package com.telnolor.aquasense.presentation.ui.components.common

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telnolor.aquasense.presentation.ui.theme.Dimens

/**
 * ✅ State Hoisting: Button chỉ nhận data + events
 * ✅ Dùng Dimens cho kích thước
 * ✅ Preview-friendly: Không có DI dependencies
 */
@Composable
fun AquaButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    variant: ButtonVariant = ButtonVariant.Primary,
    width: Dp = 125.dp,
    height: Dp = Dimens.buttonHeight
) {
    // The Secondary colors override only the content color, so the outlined button keeps its
    // default container and disabled colors.
    val colors = when (variant) {
        ButtonVariant.Primary -> ButtonDefaults.buttonColors(
            containerColor = Color(0xFF007BFF),
            contentColor = Color.White,
            disabledContainerColor = Color(0xFF666666),
            disabledContentColor = Color(0xFFCCCCCC)
        )
        ButtonVariant.Secondary -> ButtonDefaults.outlinedButtonColors(
            contentColor = Color(0xFF007BFF)
        )
    }

    // Both branches pass enabled && !isLoading, so a loading button ignores clicks even when
    // enabled is true (enabled=true, isLoading=true gives a disabled button).
    when (variant) {
        ButtonVariant.Primary -> {
            Button(
                onClick = onClick,
                modifier = modifier
                    .width(width)
                    .height(height),
                enabled = enabled && !isLoading,
                colors = colors
            ) {
                ButtonContent(text = text, isLoading = isLoading)
            }
        }

        ButtonVariant.Secondary -> {
            OutlinedButton(
                onClick = onClick,
                modifier = modifier
                    .width(width)
                    .height(height),
                enabled = enabled && !isLoading,
                colors = colors
            ) {
                ButtonContent(text = text, isLoading = isLoading)
            }
        }
    }
}

@Composable
private fun ButtonContent(text: String, isLoading: Boolean) {
    if (isLoading) {
        // The spinner color is fixed to white for both variants rather than following the button's
        // content color.
        CircularProgressIndicator(
            modifier = Modifier.size(Dimens.iconSize),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = text,
            fontSize = Dimens.fontSizeLarge,
            fontWeight = FontWeight.Bold
        )
    }
}
