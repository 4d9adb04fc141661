/*
 * Connects the profile form to editable text held in MutableState objects owned by the caller, so
 * the caller keeps the edit buffer across recompositions and can read it when saving. Each change
 * callback writes straight back into its state. Member-since date and loading flag come from the
 * read-only ProfileUiState.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telnolor.aquasense.presentation.viewmodel.ProfileViewModel

internal class ProfileInformationItem(
    private val editedUserNameState: MutableState<String>,
    private val editedUserEmailState: MutableState<String>,
    private val editedUserAgeState: MutableState<String>,
    private val editedUserCountryState: MutableState<String>,
    private val profileUiState: State<ProfileViewModel.ProfileUiState>,
    private val hasEmailErrorState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(32.dp))

        ProfileInformation(
            name = editedUserNameState.value,
            email = editedUserEmailState.value,
            age = editedUserAgeState.value,
            country = editedUserCountryState.value,
            memberSince = profileUiState.value.user?.createdAt ?: "",
            isLoading = profileUiState.value.isLoading,
            hasEmailError = hasEmailErrorState.value,
            onNameChange = { newName -> editedUserNameState.value = newName },
            onEmailChange = { newEmail ->
                editedUserEmailState.value = newEmail
                hasEmailErrorState.value = false
            },
            onAgeChange = { newAge -> editedUserAgeState.value = newAge },
            onCountryChange = { newCountry -> editedUserCountryState.value = newCountry }
        )
    }
}
