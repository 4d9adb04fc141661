/*
 * Renders a scrollable sign-up form whose six text values live in local Compose state, and sends
 * them to AuthViewModel only when the register button is pressed. The view model's uiState flows
 * back in and drives three things. Its loading flag disables every input and button and swaps the
 * button label for a spinner. Its logged-in flag triggers a toast and navigation to home. Its
 * error text is shown as a toast and then cleared through the view model. The screen itself does
 * no validation: values reach register exactly as typed, apart from age being parsed to an Int.
 */
package com.telnolor.aquasense.presentation.ui.screens.auth

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.AquaTextField
import com.telnolor.aquasense.presentation.viewmodel.AuthViewModel

@Composable
fun RegisterScreen(
    navController: NavController,
    authViewModel: AuthViewModel = hiltViewModel()
) {
    // Each new uiState emission recomposes the screen, so isLoading, isLoggedIn and error are
    // always read from the latest state.
    val uiState by authViewModel.uiState.collectAsState()
    val context = LocalContext.current
    
    // State form
    var name by remember { mutableStateOf("") }
    // These use remember rather than rememberSaveable, so typed values survive recomposition but
    // are lost if the activity is recreated.
    var email by remember { mutableStateOf("") }
    var age by remember { mutableStateOf("") }
    var country by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }

    // Handle success state
    LaunchedEffect(uiState.isLoggedIn) {
        // The effect also runs on first composition, so a state that is already logged in when
        // this screen opens navigates away at once. It restarts only when isLoggedIn changes
        // value, so the toast and navigation fire once per transition to true.
        if (uiState.isLoggedIn) {
            Toast.makeText(
                context,
                context.getString(R.string.registration_success),
                Toast.LENGTH_SHORT
            ).show()
            // popUpTo with inclusive removes the register entry itself from the back stack, so
            // pressing back on home does not return to this form.
            navController.navigate("home") {
                popUpTo("register") { inclusive = true }
            }
        }
    }

    // Handle error state
    LaunchedEffect(uiState.error) {
        // Keying on the error text means that two different consecutive errors each produce a
        // toast. Clearing to null in between also lets an identical message shown again count as a
        // fresh key change.
        uiState.error?.let { error ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            // Clearing sets error back to null, which relaunches this effect once more; the
            // let skips the null case.
            authViewModel.clearError()
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 25.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Title
            Text(
                text = stringResource(R.string.register_title),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333),
                modifier = Modifier.padding(bottom = 30.dp)
            )

            // Name Field
            Text(
                text = stringResource(R.string.name_label_simple),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp)
            )
            // Every field is disabled while a request is loading, so the values being submitted
            // cannot be edited until the view model reports a result.
            AquaTextField(
                value = name,
                onValueChange = { name = it },
                placeholder = stringResource(R.string.name_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                enabled = !uiState.isLoading
            )

            // Email Field
            Text(
                text = stringResource(R.string.email_label),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp)
            )
            // The keyboard type only picks the soft keyboard layout; any text can still be entered
            // or pasted.
            AquaTextField(
                value = email,
                onValueChange = { email = it },
                placeholder = stringResource(R.string.email_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                keyboardType = KeyboardType.Email,
                enabled = !uiState.isLoading
            )

            // Age Field
            Text(
                text = stringResource(R.string.age_label),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp)
            )
            // The Number keyboard does not stop pasted non-digit text, which is why the submit
            // handler parses age defensively.
            AquaTextField(
                value = age,
                onValueChange = { age = it },
                placeholder = stringResource(R.string.age_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                keyboardType = KeyboardType.Number,
                enabled = !uiState.isLoading
            )

            // Country Field
            Text(
                text = stringResource(R.string.country_label),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp)
            )
            AquaTextField(
                value = country,
                onValueChange = { country = it },
                placeholder = stringResource(R.string.country_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                enabled = !uiState.isLoading
            )

            // Password Field
            Text(
                text = stringResource(R.string.password_label_simple),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp)
            )
            // Password and confirmation are kept as separate raw strings, and both are handed to
            // register untouched; this screen never compares them.
            AquaTextField(
                value = password,
                onValueChange = { password = it },
                placeholder = stringResource(R.string.password_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                isPassword = true,
                enabled = !uiState.isLoading
            )

            // Confirm Password Field
            Text(
                text = stringResource(R.string.confirm_new_password),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp)
            )
            AquaTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = it },
                placeholder = stringResource(R.string.confirm_password_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                isPassword = true,
                enabled = !uiState.isLoading
            )

            // Buttons
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Navigating to login here pushes it on top of the back stack without popping
                // register, unlike the success path.
                TextButton(
                    onClick = { navController.navigate("login") },
                    enabled = !uiState.isLoading,
                    content = ComposableSingletonsRegisterScreenKt.`lambda-1`
                )

                // The argument order (name, email, password, confirmPassword, age, country)
                // differs from the on-screen field order, so edits must follow register's
                // parameter order. Age falls back to 0 when parsing fails: "42" gives 42, while an
                // empty field, "abc" or " 42" with a leading space all give 0, because toIntOrNull
                // does not trim.
                Button(
                    onClick = {
                        authViewModel.register(name, email, password, confirmPassword, age.toIntOrNull() ?: 0, country)
                    },
                    modifier = Modifier
                        .width(130.dp)
                        .height(40.dp),
                    enabled = !uiState.isLoading,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF007BFF))
                ) {
                    // While loading, the spinner replaces the label and the button is also
                    // disabled, so a second tap cannot send a duplicate register call.
                    if (uiState.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // The label is only shown when not loading; the white text relies on the
                        // blue containerColor set above for contrast.
                        Text(
                            text = stringResource(R.string.register_button),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
