/*
 * Stores one shared composable lambda that renders AquaHeader with isLoading set to false.
 */
package com.telnolor.aquasense.presentation.ui.screens.fish

import androidx.compose.runtime.Composable

import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader

object ComposableSingletonsAddFishScreen {
  internal val `lambda-1`: @Composable () -> Unit = {
    AquaHeader(isLoading = false)
  }
}
