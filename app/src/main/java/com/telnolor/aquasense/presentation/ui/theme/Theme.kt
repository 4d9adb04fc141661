/*
 * Builds the Material 3 light and dark color schemes from the palette constants and applies one of
 * them, together with the Typography value, to the whole UI. AquasenseTheme first picks a scheme
 * from the system or wallpaper settings. After each composition it colors the status bar and sets
 * its icon appearance through a SideEffect. It then wraps the content in MaterialTheme, so
 * descendants read the chosen colors through MaterialTheme.colorScheme.
 */
package com.telnolor.aquasense.presentation.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * The light scheme uses the brand blue as primary with white text on it; error and errorContainer
 * share one red, and tertiary and tertiaryContainer share one yellow.
 */
private val LightColorScheme = lightColorScheme(
    primary = PrimaryBlue,
    onPrimary = TextLight,
    primaryContainer = PrimaryBlueVariant,
    onPrimaryContainer = TextLight,
    inversePrimary = PrimaryBlueVariant,

    secondary = SecondaryGreen,
    onSecondary = TextDark,
    secondaryContainer = SecondaryGreenVariant,
    onSecondaryContainer = TextLight,

    tertiary = WarningYellow,
    onTertiary = TextDark,
    tertiaryContainer = WarningYellow,
    onTertiaryContainer = TextDark,

    background = BackgroundLight,
    onBackground = TextDark,

    surface = BackgroundWhite,
    onSurface = TextDark,
    surfaceVariant = SurfaceGray,
    onSurfaceVariant = TextGray,
    surfaceTint = PrimaryBlue,

    inverseSurface = TextDark,
    inverseOnSurface = TextLight,

    error = ErrorRed,
    onError = TextLight,
    errorContainer = ErrorRed,
    onErrorContainer = TextLight,

    outline = BorderGray,
    outlineVariant = DividerColor,
    scrim = TextDark
)

/**
 * The dark scheme keeps the light scheme's brand, accent and error colors and only swaps
 * backgrounds and surfaces to dark greys with light text; inverse surfaces flip to white with dark
 * text.
 */
private val DarkColorScheme = darkColorScheme(
    primary = PrimaryBlue,
    onPrimary = TextLight,
    primaryContainer = PrimaryBlueVariant,
    onPrimaryContainer = TextLight,
    inversePrimary = PrimaryBlue,

    secondary = SecondaryGreen,
    onSecondary = TextDark,
    secondaryContainer = SecondaryGreenVariant,
    onSecondaryContainer = TextLight,

    tertiary = WarningYellow,
    onTertiary = TextDark,
    tertiaryContainer = WarningYellow,
    onTertiaryContainer = TextDark,

    background = Color(0xFF121212),
    onBackground = TextLight,

    surface = Color(0xFF1E1E1E),
    onSurface = TextLight,
    surfaceVariant = Color(0xFF2C2C2C),
    onSurfaceVariant = Color(0xFFB0B0B0),
    surfaceTint = PrimaryBlue,

    inverseSurface = BackgroundWhite,
    inverseOnSurface = TextDark,

    error = ErrorRed,
    onError = TextLight,
    errorContainer = ErrorRed,
    onErrorContainer = TextLight,

    outline = BorderGray,
    outlineVariant = DividerColor,
    scrim = TextDark
)

@Composable
fun AquasenseTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // Wallpaper-based dynamic colors are used only when requested and the device runs Android 12
    // (API S) or newer, since the dynamic scheme builders need that API. Otherwise darkTheme picks
    // a fixed scheme: for example, dynamicColor = true on API 30 still yields DarkColorScheme or
    // LightColorScheme.
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    val view = LocalView.current
    // The window code is skipped in edit mode, such as an IDE layout preview, where there may be
    // no Activity window to change.
    if (!view.isInEditMode) {
        // Colore la barre d'état avec la couleur primaire du thème
        SideEffect {
            // The cast needs the view's context to be an Activity; any other context type throws
            // here.
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            // isAppearanceLightStatusBars = true requests dark status bar icons, so with this
            // assignment a dark theme gets dark icons and a light theme gets light icons over the
            // primary-colored bar.
            WindowCompat.getInsetsController(
                window,
                view
            ).isAppearanceLightStatusBars = darkTheme
        }
    }

    // MaterialTheme hands the chosen colors and the typography to content through composition
    // locals, so nested composables pick them up without parameters.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
