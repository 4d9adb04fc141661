/*
 * Lets the user edit name, e-mail, age and country, then finishes the save. EditProfileScreen
 * keeps the field values and flags, fills them once from the loaded profile and hands the same
 * state holders to EditProfileScreenContent. When isUpdating turns true, one effect waits for the
 * view model to stop loading, then either saves and navigates up or flags the e-mail field. The
 * error effect stays quiet until that flag drops.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation
import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader
import com.telnolor.aquasense.presentation.viewmodel.ProfileViewModel
import com.telnolor.aquasense.utils.isValidEmail
import kotlinx.coroutines.flow.first

@Composable
fun EditProfileScreen(
    navController: NavController,
    profileViewModel: ProfileViewModel = hiltViewModel()
) {
    val profileUiState = profileViewModel.uiState.collectAsState()
    val context = LocalContext.current

    // The same state objects live as long as the screen: the actions item keeps the ones it got
    // first.
    val editedUserName = remember { mutableStateOf("") }
    val editedUserEmail = remember { mutableStateOf("") }
    val editedUserAge = remember { mutableStateOf("") }
    val editedUserCountry = remember { mutableStateOf("") }
    val hasEmailError = remember { mutableStateOf(false) }
    val isUpdating = remember { mutableStateOf(false) }
    // The effect below reruns each time user changes. seeded limits the copy to the first non-null
    // user, so a later profile emission can't overwrite what the user has typed.
    var seeded by remember { mutableStateOf(false) }

    // The fields start from the profile once it has loaded.
    LaunchedEffect(profileUiState.value.user) {
        val user = profileUiState.value.user
        if (!seeded && user != null) {
            editedUserName.value = user.name
            editedUserEmail.value = user.email
            // Missing values become empty text: age 34 gives "34", and a null age gives "".
            editedUserAge.value = user.age?.toString() ?: ""
            editedUserCountry.value = user.country ?: ""
            seeded = true
        }
    }

    // Finishes a save once the update has run: on success the staged photo is applied and the
    // screen closes; an e-mail that is not valid, or an error about it, flags the e-mail field.
    LaunchedEffect(isUpdating.value) {
        // Dropping the flag at the end reruns this effect; the early return makes that run do
        // nothing.
        if (!isUpdating.value) return@LaunchedEffect
        // Suspends until the view model reports isLoading false, then decides the outcome from
        // that state's error.
        val state = profileViewModel.uiState.first { !it.isLoading }
        // The e-mail is checked first, so an invalid address flags the field and skips saving and
        // navigation whatever the update returned.
        if (!editedUserEmail.value.isValidEmail()) {
            hasEmailError.value = true
        } else if (state.error == null) {
            profileViewModel.saveProfileChanges(context)
            Toast.makeText(context, context.getString(R.string.profile_updated_success), Toast.LENGTH_SHORT).show()
            navController.navigateUp()
        } else {
            // Only error text containing "mail", in any case, flags the field: "Email already in
            // use" gives true and "Network error" gives false. The message itself is toasted once
            // the flag drops.
            hasEmailError.value = state.error.contains("mail", ignoreCase = true)
        }
        // Clearing the flag reruns the error effect, which is keyed on it, and lets the next save
        // start this effect again.
        isUpdating.value = false
    }

    // Errors (loading or saving the profile) are shown once and cleared.
    LaunchedEffect(profileUiState.value.error, isUpdating.value) {
        val error = profileViewModel.uiState.value.error
        if (!isUpdating.value && error != null) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            // Clearing sets error to null, so this effect reruns with nothing to show and each
            // error gives one toast.
            profileViewModel.clearError()
        }
    }

    Scaffold(
        topBar = {
            AquaHeader(isLoading = profileUiState.value.isLoading, showBackButton = true)
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Tab 2 stays highlighted. Indices 0, 1 and 2 navigate to data, home and profile,
                // and any other index does nothing.
                AquaBottomNavigation(
                    selectedTab = 2,
                    onTabSelected = { index ->
                        when (index) {
                            0 -> navController.navigate("data")
                            1 -> navController.navigate("home")
                            2 -> navController.navigate("profile")
                        }
                    }
                )
            }
        },
        containerColor = Color(0xFFF5F5F5)
    ) { paddingValues ->
        EditProfileScreenContent(
            paddingValues = paddingValues,
            profileUiState = profileUiState,
            profileViewModel = profileViewModel,
            navController = navController,
            editedUserName = editedUserName,
            editedUserEmail = editedUserEmail,
            editedUserAge = editedUserAge,
            editedUserCountry = editedUserCountry,
            hasEmailError = hasEmailError,
            isUpdating = isUpdating
        )
    }
}
