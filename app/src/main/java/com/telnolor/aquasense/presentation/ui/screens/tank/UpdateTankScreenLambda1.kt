/*
 * Stores a composable that renders AquaHeader with showBackButton false, so it can be passed as a
 * fixed slot.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.runtime.Composable
import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader

internal val UpdateTankScreenLambda1: @Composable () -> Unit = { AquaHeader(showBackButton = false) }
