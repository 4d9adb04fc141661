/*
 * Draws the log panel as a lazy-list item. It wraps LogDisplay in a titled TestSection and feeds
 * it the current logs plus a clear action that raises ApiTestEvent.ClearLogs on the view model.
 */
package com.telnolor.aquasense.presentation.ui.screens.test

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.telnolor.aquasense.presentation.viewmodel.ApiTestViewModel

class LogsSectionItem(
    private val viewModel: ApiTestViewModel,
    private val uiState: State<ApiTestUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            TestSection(title = "\uD83D\uDCCB Sistema de Logs") {
                // The clear lambda is remembered per viewModel, so recompositions caused by new
                // log entries reuse one callback instance.
                LogDisplay(
                    logs = uiState.value.logs,
                    onClearLogs = remember(viewModel) { { viewModel.onEvent(ApiTestEvent.ClearLogs) } }
                )
            }
        }
    }
}
