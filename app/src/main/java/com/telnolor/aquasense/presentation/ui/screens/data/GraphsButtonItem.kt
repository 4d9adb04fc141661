package com.telnolor.aquasense.presentation.ui.screens.data

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.telnolor.aquasense.R

/**
 * Invoked with the item's LazyItemScope, so an instance can be passed directly as
 * lazy list item content and opens the graph screen.
 */
internal class GraphsButtonItem(private val navController: NavController) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DataButton(
            stringResource(id = R.string.graphs_title),
            {
                // The route must match a destination in the navigation graph; otherwise navigate
                // throws IllegalArgumentException.
                navController.navigate("graph_screen")
            },
        )
    }
}
