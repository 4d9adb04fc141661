/*
 * Gathers the app's shared spacing, component sizes, paddings, elevation, corner radii and font
 * sizes in one object, so layouts reference a named value instead of repeating raw numbers.
 */
package com.telnolor.aquasense.presentation.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Dimensions réutilisables dans toute l'application
 */
object Dimens {
    // ============ ESPACEMENTS ============
    val spaceExtraSmall = 4.dp
    /**
     * Spacings double from one step to the next up to spaceMedium (4, 8, 16), then grow by 8 each
     * step (24, 32).
     */
    val spaceSmall = 8.dp
    val spaceMedium = 16.dp
    val spaceLarge = 24.dp
    val spaceExtraLarge = 32.dp

    // ============ TAILLES DE COMPOSANTS ============
    val buttonHeight = 48.dp
    val textFieldHeight = 56.dp
    val iconSize = 24.dp
    val iconSizeLarge = 48.dp
    val logoSize = 200.dp

    // ============ PADDINGS ============
    val cardPadding = 16.dp
    val containerPadding = 20.dp

    // ============ ÉLÉVATIONS ============
    val cardElevation = 4.dp

    // ============ ARRONDIS ============
    val borderRadiusSmall = 8.dp
    val borderRadiusMedium = 12.dp
    val borderRadiusLarge = 16.dp
    val borderRadiusExtraLarge = 20.dp

    // ============ TAILLES SPÉCIFIQUES ============
    val progressBarHeight = 36.dp
    /**
     * Bar width is a fixed dp value, so it keeps the same physical size on every screen width.
     */
    val progressBarWidth = 325.dp
    val headerIconSize = 50.dp
    val statusIconSize = 60.dp

    // ============ TAILLES DE POLICE ============
    val fontSizeSmall = 12.sp
    val fontSizeMedium = 14.sp
    val fontSizeLarge = 16.sp
    val fontSizeExtraLarge = 20.sp
    val fontSizeTitle = 24.sp

    // ============ HEIGHT HEADER/TOOLBAR ============
    val toolbarHeight = 80.dp
    val toolbarIconSize = 30.dp
}
