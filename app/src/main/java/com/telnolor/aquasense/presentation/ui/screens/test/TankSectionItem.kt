/*
 * Draws the tank section as one lazy-list item. invoke reads the current ApiTestUiState and passes
 * it, with the view model's event handler, to TankSection.
 */
package com.telnolor.aquasense.presentation.ui.screens.test

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.telnolor.aquasense.presentation.viewmodel.ApiTestViewModel

class TankSectionItem(
    private val viewModel: ApiTestViewModel,
    private val uiState: State<ApiTestUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            val state = uiState.value
            // Cached per viewModel, so each recomposition passes TankSection the same callback
            // object.
            val onEvent = remember(viewModel) { viewModel::onEvent }

            TankSection(
                uiState = state,
                onEvent = onEvent,
            )
        }
    }
}
