/*
 * Keeps one reusable composable lambda that draws AquaHeader with loading turned off.
 */
package com.telnolor.aquasense.presentation.ui.screens.data

import androidx.compose.runtime.Composable

import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader

object ComposableSingletonsDataScreen {
  internal val `lambda-1`: @Composable () -> Unit = {
    AquaHeader(isLoading = false)
  }
}
