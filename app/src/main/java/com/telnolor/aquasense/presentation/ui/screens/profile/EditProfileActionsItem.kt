/*
 * Builds the save and back actions at the foot of the profile edit list and hands them to
 * EditProfileActions. Save marks the screen as updating and, when the e-mail passes isValidEmail,
 * sends the current edits to the view model. Back pops the navigation stack.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.telnolor.aquasense.presentation.viewmodel.ProfileViewModel
import com.telnolor.aquasense.utils.isValidEmail

@Composable
fun LazyItemScope.EditProfileActionsItem(
    profileViewModel: ProfileViewModel,
    navController: NavController,
    isUpdating: MutableState<Boolean>,
    editedUserAge: MutableState<String>,
    editedUserName: MutableState<String>,
    editedUserEmail: MutableState<String>,
    editedUserCountry: MutableState<String>
) {
    Spacer(modifier = Modifier.height(32.dp))
    // The lambda is kept across recompositions while the view model stays the same, and it reads
    // each state's value only when invoked, so it sends the latest edits and not the values
    // present when it was created.
    val onSave = remember(profileViewModel) {
        {
            // Age text that is not an integer, such as "abc" or a blank field, is sent as null,
            // while "30" is sent as 30.
            isUpdating.value = true
            // An e-mail that is not valid is not sent; the screen flags the field.
            if (editedUserEmail.value.isValidEmail()) profileViewModel.updateUserProfile(
                newName = editedUserName.value,
                newEmail = editedUserEmail.value,
                newAge = editedUserAge.value.toIntOrNull(),
                newCountry = editedUserCountry.value
            )
        }
    }
    // Remembered per NavController; navigateUp returns to the previous destination.
    val onBack: () -> Unit = remember(navController) { { navController.navigateUp() } }
    EditProfileActions(
        onSave = onSave,
        onBack = onBack
    )
}
