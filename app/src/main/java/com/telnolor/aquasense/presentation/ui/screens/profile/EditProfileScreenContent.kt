/*
 * Lays out the profile edit screen as one scrolling column: header, status, editable fields, save
 * and back actions, then a bottom spacer. The same MutableState objects for name, e-mail, age and
 * country go to the fields item, which is handed them to edit, and to the actions item, which
 * reads them on save, so both work on one shared copy of the edits. profileUiState feeds the
 * header, status and fields items.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.telnolor.aquasense.presentation.viewmodel.ProfileViewModel

@Composable
fun EditProfileScreenContent(
    paddingValues: PaddingValues,
    profileUiState: State<ProfileViewModel.ProfileUiState>,
    profileViewModel: ProfileViewModel,
    navController: NavController,
    editedUserName: MutableState<String>,
    editedUserEmail: MutableState<String>,
    editedUserAge: MutableState<String>,
    editedUserCountry: MutableState<String>,
    hasEmailError: MutableState<Boolean>,
    isUpdating: MutableState<Boolean>
) {
    // Scaffold padding is applied first and then 20dp on each side. The 100dp bottom content
    // padding and the trailing 100dp spacer add to each other below the last item.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = 20.dp),
        contentPadding = PaddingValues(bottom = 100.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            ProfileHeaderItem(profileViewModel, profileUiState)
        }
        item {
            ProfileStatusItem(profileUiState)
        }
        item {
            ProfileFieldsItem(
                editedUserName,
                editedUserEmail,
                editedUserAge,
                editedUserCountry,
                profileUiState,
                hasEmailError
            )
        }
        item {
            // Arguments are positional and follow EditProfileActionsItem's order of age, name,
            // e-mail and country, not the name, e-mail, age order used for the fields item.
            // Reordering one list without the other would swap the values saved.
            EditProfileActionsItem(
                profileViewModel,
                navController,
                isUpdating,
                editedUserAge,
                editedUserName,
                editedUserEmail,
                editedUserCountry
            )
        }
        item {
            Spacer(modifier = Modifier.height(100.dp))
        }
    }
}
