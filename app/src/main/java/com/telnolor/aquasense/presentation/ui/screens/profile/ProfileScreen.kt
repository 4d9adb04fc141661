/*
 * Shows the signed-in user's profile read-only, with tank and fish counts, and offers editing, a
 * password change and logout. ProfileScreen collects ProfileViewModel's state and runs three
 * effects: reload on return, finish a password change, and toast errors once. ChangePasswordDialog
 * only gathers input and hands the new password to onConfirm. There the screen raises
 * isChangingPassword before calling the view model. That flag disables the confirm button, holds
 * back the error toast, and starts the effect that waits for loading to end and then closes the
 * dialog or leaves it open.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation
import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader
import com.telnolor.aquasense.presentation.ui.components.common.ProfileImagePicker
import com.telnolor.aquasense.presentation.viewmodel.AuthViewModel
import com.telnolor.aquasense.presentation.viewmodel.ProfileViewModel
import kotlinx.coroutines.flow.first

/**
 * Both view models default to Hilt-provided instances; callers can pass their own.
 */
@Composable
fun ProfileScreen(
    navController: NavController,
    profileViewModel: ProfileViewModel = hiltViewModel(),
    authViewModel: AuthViewModel = hiltViewModel()
) {
    // Delegated with by, so each read of uiState in this body recomposes the screen when the view
    // model emits.
    val uiState by profileViewModel.uiState.collectAsState()
    val context = LocalContext.current
    // showPasswordDialog decides whether the dialog is composed. isChangingPassword is true from
    // the confirm click until the result effect has run.
    var showPasswordDialog by remember { mutableStateOf(false) }
    var isChangingPassword by remember { mutableStateOf(false) }

    // The view model loads when it is created; coming back to this screen (e.g. from
    // edit_profile) loads again, so saved changes show.
    var shownBefore by rememberSaveable { mutableStateOf(false) }
    // rememberSaveable keeps shownBefore while this entry sits on the back stack, where plain
    // remember would restart at false. On the first showing there is no refresh and the flag is
    // set. On return from edit_profile the flag is already true, so refreshProfile runs.
    LaunchedEffect(Unit) {
        if (shownBefore) profileViewModel.refreshProfile()
        shownBefore = true
    }

    // Ends a password change once it has run: on success the dialog closes.
    LaunchedEffect(isChangingPassword) {
        // The effect also runs when the flag returns to false; that run stops here.
        if (!isChangingPassword) return@LaunchedEffect
        // Suspends until the view model reports isLoading false, then judges the change by that
        // state's error.
        val state = profileViewModel.uiState.first { !it.isLoading }
        // On an error the dialog stays open with what was typed, and the next effect toasts the
        // error once the flag drops.
        if (state.error == null) {
            showPasswordDialog = false
            Toast.makeText(context, context.getString(R.string.password_changed_success), Toast.LENGTH_SHORT).show()
        }
        // Resetting re-enables the confirm button and, because the flag is a key of the error
        // effect, reruns that effect.
        isChangingPassword = false
    }

    // Errors (loading the profile, changing the password) are shown once and cleared.
    LaunchedEffect(uiState.error, isChangingPassword) {
        // Reads the view model's current value rather than the key captured for this run.
        val error = profileViewModel.uiState.value.error
        if (!isChangingPassword && error != null) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            // Clearing makes error null, which reruns this effect with nothing to show, so each
            // error is toasted once.
            profileViewModel.clearError()
        }
    }

    Scaffold(
        topBar = {
            AquaHeader(isLoading = uiState.isLoading)
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Same tab mapping as the edit screen: 0 is data, 1 is home, 2 is profile; other
                // indices do nothing.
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
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.profile_title),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
            )
            // Display only: isEditable is false and the change callback does nothing. Before the
            // user loads, the uri is null.
            ProfileImagePicker(
                currentProfileImageUri = uiState.user?.profileImageUri,
                onImageChange = {},
                size = 100.dp,
                isEditable = false
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Shows the loading text until a user is present; the e-mail line below shows empty
            // text until then.
            Text(
                text = uiState.user?.name ?: stringResource(R.string.loading),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333)
            )
            Text(
                text = uiState.user?.email ?: "",
                fontSize = 16.sp,
                color = Color(0xFF666666)
            )

            Spacer(modifier = Modifier.height(24.dp))
            ProfileStatistics(
                totalTanks = uiState.totalTanks,
                totalFishes = uiState.totalFishes,
                isLoading = uiState.isLoading
            )

            Spacer(modifier = Modifier.height(24.dp))
            // edit_profile is pushed on top of this entry. Coming back recomposes this screen and
            // triggers the refresh above.
            Button(
                onClick = { navController.navigate("edit_profile") },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF007BFF))
            ) {
                Text(stringResource(R.string.edit_personal_data), color = Color.White, fontSize = 16.sp)
            }
            Spacer(modifier = Modifier.height(12.dp))
            OutlinedButton(
                onClick = { showPasswordDialog = true },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text(stringResource(R.string.change_password), color = Color(0xFF007BFF), fontSize = 16.sp)
            }
            Spacer(modifier = Modifier.height(12.dp))
            Button(
                onClick = {
                    authViewModel.logout()
                    Toast.makeText(context, context.getString(R.string.logout_success), Toast.LENGTH_SHORT).show()
                    navController.navigate("login") {
                        // popUpTo(0) with inclusive is the usual way to clear the whole back
                        // stack, so Back from login cannot return here.
                        popUpTo(0) { inclusive = true }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF5733))
            ) {
                // This icon carries its own content description, read by accessibility services
                // together with the button.
                Icon(
                    Icons.AutoMirrored.Filled.ExitToApp,
                    contentDescription = stringResource(R.string.cd_logout),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(stringResource(R.string.logout_account), color = Color.White, fontSize = 16.sp)
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    // The dialog leaves composition when hidden, so its remembered fields are dropped and each
    // opening starts empty.
    if (showPasswordDialog) {
        // onConfirm raises the flag before calling the view model, so the confirm button disables
        // and the error effect waits for the result effect.
        ChangePasswordDialog(
            isChanging = isChangingPassword,
            onConfirm = { newPassword ->
                isChangingPassword = true
                profileViewModel.updateUserPassword(newPassword)
            },
            onDismiss = { showPasswordDialog = false }
        )
    }
}

/**
 * The change-password dialog: current, new and confirmation fields, each with its own eye toggle.
 * A confirmation that differs shows the dialog's message and changes nothing.
 */
@Composable
private fun ChangePasswordDialog(
    isChanging: Boolean,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    var currentPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // The visibility flags stay MutableState objects because they are handed as objects to the eye
    // buttons and to passwordTransformation.
    val isPasswordVisible = remember { mutableStateOf(false) }
    val isNewPasswordVisible = remember { mutableStateOf(false) }
    val isConfirmPasswordVisible = remember { mutableStateOf(false) }
    // showError is set only by a mismatched confirm click and cleared by typing in the new or
    // confirmation field; typing in the current field leaves it.
    var showError by remember { mutableStateOf(false) }

    // onDismissRequest uses the same onDismiss as Cancel, so tapping outside or pressing Back
    // closes the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.change_password_title)) },
        text = {
            Column {
                OutlinedTextField(
                    value = currentPassword,
                    onValueChange = { currentPassword = it },
                    label = { Text(stringResource(R.string.current_password)) },
                    singleLine = true,
                    visualTransformation = passwordTransformation(isPasswordVisible),
                    trailingIcon = { ChangePasswordVisibilityButton(isPasswordVisible)() }
                )
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = newPassword,
                    onValueChange = { newPassword = it; showError = false },
                    label = { Text(stringResource(R.string.new_password)) },
                    singleLine = true,
                    visualTransformation = passwordTransformation(isNewPasswordVisible),
                    trailingIcon = { NewPasswordVisibilityButton(isNewPasswordVisible)() }
                )
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = confirmPassword,
                    onValueChange = { confirmPassword = it; showError = false },
                    label = { Text(stringResource(R.string.confirm_new_password)) },
                    singleLine = true,
                    visualTransformation = passwordTransformation(isConfirmPasswordVisible),
                    trailingIcon = { ConfirmPasswordVisibilityButton(isConfirmPasswordVisible)() }
                )
                // The mismatch note shows under the fields only while showError is true.
                if (showError) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.password_change_error_msg),
                        color = Color.Red,
                        fontSize = 14.sp
                    )
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    if (newPassword != confirmPassword) showError = true else onConfirm(newPassword)
                },
                enabled = !isChanging
            ) {
                // The click compares new and confirmation text exactly: "abc1" and "abc1 " don't
                // match and set showError. Matching text, empty included, goes to onConfirm. The
                // button is disabled while isChanging.
                Text(stringResource(R.string.change_password), color = Color(0xFF007BFF))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel calls onDismiss directly, and nothing typed is kept.
                Text(stringResource(R.string.cancel), color = Color(0xFF666666))
            }
        }
    )
}

/**
 * Reads isVisible.value during composition, so flipping the flag recomposes the field: true shows
 * plain text and false masks every character.
 */
private fun passwordTransformation(isVisible: MutableState<Boolean>): VisualTransformation =
    if (isVisible.value) VisualTransformation.None else PasswordVisualTransformation()
