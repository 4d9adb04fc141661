package com.telnolor.aquasense.presentation.ui.theme

import androidx.compose.ui.graphics.Color

// ============ COULEURS PRINCIPALES ============
// Primary - Bleu AquaSense
val PrimaryBlue = Color(0xFF007BFF)
val PrimaryBlueVariant = Color(0xFF0056B3)
val PrimaryBlueDark = Color(0xFF004085)

// Secondary - Vert pour les succès
val SecondaryGreen = Color(0xFF00DF3A)
val SecondaryGreenVariant = Color(0xFF00B82E)

// Tertiary - Orange/Rouge pour les alertes
val ErrorRed = Color(0xFFFF5733)
val WarningYellow = Color(0xFFFFB020)

// ============ COULEURS DE FOND ============
val BackgroundLight = Color(0xFFF9F9F9)
val BackgroundWhite = Color(0xFFFFFFFF)
val SurfaceGray = Color(0xFFF5F5F5)

// ============ COULEURS DE TEXTE ============
val TextDark = Color(0xFF333333)
val TextGray = Color(0xFF6C6C6C)
val TextLight = Color(0xFFFFFFFF)

// ============ COULEURS UTILITAIRES ============
val DividerColor = Color(0xFFE0E0E0)
val BorderGray = Color(0xFFCCCCCC)

// ============ STATUTS ============
val StatusOk = Color(0xFF00DF3A)
/**
 * Same value as SecondaryGreen and WarningYellow are to StatusOk and StatusWarning: each status
 * colour is its own literal, so changing a palette colour never updates its status twin.
 */
val StatusWarning = Color(0xFFFFB020)
/**
 * Same literal as ErrorRed, kept separate.
 */
val StatusError = Color(0xFFFF5733)
