package com.telnolor.aquasense.presentation.ui.screens.data

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.telnolor.aquasense.R

/**
 * Implements the composable LazyItemScope function type, so an instance can serve as lazy list
 * item content that opens the fish delete screen.
 */
internal class DeleteFishButtonItem(private val navController: NavController) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        DataButton(
            stringResource(id = R.string.delete_fish_title),
            {
                // The route must match a destination in the navigation graph; otherwise navigate
                // throws IllegalArgumentException.
                navController.navigate("delete_fish")
            },
        )
    }
}
