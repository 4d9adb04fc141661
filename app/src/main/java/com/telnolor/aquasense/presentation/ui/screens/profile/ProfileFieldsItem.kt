/*
 * Runs ProfileInformationItem inside this lazy item: the call builds a function over
 * LazyItemScope, and (this) invokes it with this item's scope. The state holders pass through as
 * objects, so edits made below write straight into the caller's state.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.telnolor.aquasense.presentation.viewmodel.ProfileViewModel

/** The editable fields; the body is ProfileInformationItem. */
@Composable
fun LazyItemScope.ProfileFieldsItem(
    editedUserName: MutableState<String>,
    editedUserEmail: MutableState<String>,
    editedUserAge: MutableState<String>,
    editedUserCountry: MutableState<String>,
    profileUiState: State<ProfileViewModel.ProfileUiState>,
    hasEmailError: MutableState<Boolean>
) {
    ProfileInformationItem(
        editedUserName,
        editedUserEmail,
        editedUserAge,
        editedUserCountry,
        profileUiState,
        hasEmailError
    )(this)
}
