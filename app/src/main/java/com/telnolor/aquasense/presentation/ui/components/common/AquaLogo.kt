package com.telnolor.aquasense.presentation.ui.components.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.theme.Dimens

/**
 * ✅ Stateless component - không cần state management
 * ✅ Configurable size & content description
 * ✅ Preview-friendly: Không có DI dependencies
 */
@Composable
fun AquaLogo(
    modifier: Modifier = Modifier,
    size: Dp = Dimens.logoSize,
    contentDescription: String = "Logo Aquasense",
    useActionIcon: Boolean = false
) {
    // The modifier and the centering apply to the Box that holds the logo image.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Both branches size the image to the same size, so changing size affects either icon the
        // same way.
        if (useActionIcon) {
            // Sử dụng drawable action icon
            Image(
                painter = painterResource(id = R.drawable.ic_action_name),
                contentDescription = contentDescription,
                modifier = Modifier.size(size)
            )
        } else {
            // Sử dụng mipmap foreground (có padding bottom)
            Image(
                painter = painterResource(id = R.mipmap.ic_launcher_foreground),
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(size)
                    .padding(bottom = Dimens.containerPadding)
            )
        }
    }
}
