package com.telnolor.aquasense.presentation.ui.screens.data

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.telnolor.aquasense.R

/**
 * Invoked with the item's LazyItemScope, so an instance can serve as lazy list
 * item content for the tank info button.
 */
internal class TankInfoButtonItem(private val navController: NavController) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DataButton(
            stringResource(id = R.string.tank_info_title),
            {
                // The route must match a destination in the navigation graph; otherwise navigate
                // throws IllegalArgumentException.
                navController.navigate("graph")
            },
        )
    }
}
