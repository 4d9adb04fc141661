/*
 * Builds the Material 3 typography for the app's Compose theme. Montserrat is served as a
 * downloadable Google Font through a Play services provider in four weights, and each text style
 * below picks one of them while sharing TextDark or TextGray from this package. All values are
 * top-level, so they are built once and read by whatever theme consumes Typography.
 */
package com.telnolor.aquasense.presentation.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.R

/**
 * The certificates array lets the system verify the font provider's signature before fetching
 * fonts at runtime, so changing the authority or package without matching certificates stops the
 * download.
 */
val provider = GoogleFont.Provider(
    providerAuthority = "com.google.android.gms.fonts",
    providerPackage = "com.google.android.gms",
    certificates = R.array.com_google_android_gms_fonts_certs
)

/**
 * The family name is looked up on Google Fonts as written, so it must match the published family
 * name exactly.
 */
val MontserratGoogleFont = GoogleFont("Montserrat")

/**
 * Only Normal, Medium, SemiBold and Bold are declared, and every style in this file requests one
 * of those four weights.
 */
val MontserratFontFamily = FontFamily(
    Font(googleFont = MontserratGoogleFont, fontProvider = provider, weight = FontWeight.Normal),
    Font(googleFont = MontserratGoogleFont, fontProvider = provider, weight = FontWeight.Medium),
    Font(googleFont = MontserratGoogleFont, fontProvider = provider, weight = FontWeight.SemiBold),
    Font(googleFont = MontserratGoogleFont, fontProvider = provider, weight = FontWeight.Bold)
)

// Text styles, all in Montserrat: bolder headlines, lighter body text
private val headlineLarge = TextStyle(
    fontSize = 32.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = MontserratFontFamily,
    color = TextDark,
    letterSpacing = 0.sp,
    lineHeight = 40.sp
)

/**
 * Line height runs 8sp above the font size, as in the other headlines: 28sp text gets 36sp lines.
 */
private val headlineMedium = TextStyle(
    fontSize = 28.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = MontserratFontFamily,
    color = TextDark,
    letterSpacing = 0.sp,
    lineHeight = 36.sp
)

private val headlineSmall = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = MontserratFontFamily,
    color = TextDark,
    letterSpacing = 0.sp,
    lineHeight = 32.sp
)

private val titleLarge = TextStyle(
    fontSize = 22.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = MontserratFontFamily,
    color = TextDark,
    letterSpacing = 0.sp,
    lineHeight = 28.sp
)

/**
 * Same size, spacing and line height as bodyLarge; only the Medium weight sets titles apart from
 * body text.
 */
private val titleMedium = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = MontserratFontFamily,
    color = TextDark,
    letterSpacing = 0.15.sp,
    lineHeight = 24.sp
)

/**
 * Matches labelLarge in every property.
 */
private val titleSmall = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = MontserratFontFamily,
    color = TextDark,
    letterSpacing = 0.1.sp,
    lineHeight = 20.sp
)

private val bodyLarge = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = MontserratFontFamily,
    color = TextDark,
    letterSpacing = 0.15.sp,
    lineHeight = 24.sp
)

private val bodyMedium = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = MontserratFontFamily,
    color = TextDark,
    letterSpacing = 0.25.sp,
    lineHeight = 20.sp
)

/**
 * One of two styles that use TextGray instead of TextDark.
 */
private val bodySmall = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = MontserratFontFamily,
    color = TextGray,
    letterSpacing = 0.4.sp,
    lineHeight = 16.sp
)

private val labelLarge = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = MontserratFontFamily,
    color = TextDark,
    letterSpacing = 0.1.sp,
    lineHeight = 20.sp
)

private val labelMedium = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = MontserratFontFamily,
    color = TextDark,
    letterSpacing = 0.5.sp,
    lineHeight = 16.sp
)

/**
 * At 11sp it is the smallest style, and it shares TextGray with bodySmall.
 */
private val labelSmall = TextStyle(
    fontSize = 11.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = MontserratFontFamily,
    color = TextGray,
    letterSpacing = 0.5.sp,
    lineHeight = 16.sp
)

// Display styles keep the Material defaults
val Typography = Typography(
    headlineLarge = headlineLarge,
    headlineMedium = headlineMedium,
    headlineSmall = headlineSmall,
    titleLarge = titleLarge,
    titleMedium = titleMedium,
    titleSmall = titleSmall,
    bodyLarge = bodyLarge,
    bodyMedium = bodyMedium,
    bodySmall = bodySmall,
    labelLarge = labelLarge,
    labelMedium = labelMedium,
    labelSmall = labelSmall
)
