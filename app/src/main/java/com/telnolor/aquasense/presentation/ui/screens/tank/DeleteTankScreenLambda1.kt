/*
 * Supplies a reusable header slot for the delete screen, with AquaHeader drawn without a back
 * button.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.runtime.Composable
import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader

internal val DeleteTankScreenLambda1: @Composable () -> Unit = { AquaHeader(showBackButton = false) }
