/*
 * Keeps one shared composable lambda that draws AquaHeader without its loading state.
 */
package com.telnolor.aquasense.presentation.ui.screens.fish

import androidx.compose.runtime.Composable

import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader

object ComposableSingletonsUpdateFishScreen {
  internal val `lambda-1`: @Composable () -> Unit = {
    AquaHeader(isLoading = false)
  }
}
