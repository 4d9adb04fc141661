/*
 * Shows the profile statistics section after a 32dp gap, passing the tank count, fish count and
 * loading flag from the shared ProfileUiState.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telnolor.aquasense.presentation.viewmodel.ProfileViewModel

internal class ProfileStatisticsItem(
    private val profileUiState: State<ProfileViewModel.ProfileUiState>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(32.dp))
        // Because these values are read from State during composition, each new ProfileUiState
        // recomposes this item with the updated counts.
        ProfileStatistics(
            totalTanks = profileUiState.value.totalTanks,
            totalFishes = profileUiState.value.totalFishes,
            isLoading = profileUiState.value.isLoading
        )
    }
}
