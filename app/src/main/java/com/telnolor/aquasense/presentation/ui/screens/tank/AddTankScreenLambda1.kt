/*
 * Holds one stored composable that draws the shared AquaHeader with its back button turned off.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.runtime.Composable
import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader

internal val AddTankScreenLambda1: @Composable () -> Unit = { AquaHeader(showBackButton = false) }
