/*
 * Forwards to ProfileStatisticsItem with the given state and invokes its result with this
 * LazyItemScope as the argument.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.telnolor.aquasense.presentation.viewmodel.ProfileViewModel

/** Tank and fish totals; the body is ProfileStatisticsItem. */
@Composable
fun LazyItemScope.ProfileStatusItem(profileUiState: State<ProfileViewModel.ProfileUiState>) {
    ProfileStatisticsItem(profileUiState)(this)
}
