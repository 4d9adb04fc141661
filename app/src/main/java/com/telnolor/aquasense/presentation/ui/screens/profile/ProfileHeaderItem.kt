package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.telnolor.aquasense.presentation.viewmodel.ProfileViewModel

/** Avatar with its picker and the user's name; the body is ProfileImageItem. */
@Composable
fun LazyItemScope.ProfileHeaderItem(
    profileViewModel: ProfileViewModel,
    profileUiState: State<ProfileViewModel.ProfileUiState>
) {
    // Built anew on each recomposition and drawn in place with this item scope.
    ProfileImageItem(profileViewModel, profileUiState)(this)
}
