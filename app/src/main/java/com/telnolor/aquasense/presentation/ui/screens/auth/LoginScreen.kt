/*
 * Login form: the user types an email and password, and pressing the button hands both to
 * AuthViewModel.login. The view model's uiState drives everything else. isLoading disables the
 * inputs and the register link and is passed to the button. error becomes a toast and is then
 * cleared. isLoggedIn moves the user to home. The typed values live only in this composable until
 * the button is pressed.
 */
package com.telnolor.aquasense.presentation.ui.screens.auth

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import com.telnolor.aquasense.presentation.ui.components.common.AquaButton
import com.telnolor.aquasense.presentation.ui.components.common.AquaLogo
import com.telnolor.aquasense.presentation.ui.components.common.AquaTextField
import com.telnolor.aquasense.presentation.ui.components.common.AquaTitle
import com.telnolor.aquasense.presentation.viewmodel.AuthViewModel

/**
 * No validation happens here: empty or malformed input is passed to login exactly as typed, and
 * any rejection comes back through uiState.error.
 */
@Composable
fun LoginScreen(
    navController: NavController,
    authViewModel: AuthViewModel = hiltViewModel()
) {
    // Collected with by, so each read gives the latest emitted state, and every new emission
    // recomposes the screen.
    val uiState by authViewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Held with remember, so the text survives recomposition but is not written to saved instance
    // state.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    // A stored session (AuthViewModel.init) or a successful login both lead home; "login" leaves
    // the back stack so Back from home does not return here.
    LaunchedEffect(uiState.isLoggedIn) {
        if (uiState.isLoggedIn) {
            navController.navigate("home") {
                popUpTo("login") { inclusive = true }
            }
        }
    }

    // Keyed on the message. Clearing it to null after the toast means a later failure with the
    // same text is still a key change, so it is shown again.
    LaunchedEffect(uiState.error) {
        uiState.error?.let { error ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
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
            AquaLogo()

            AquaTitle(text = stringResource(R.string.login_title))

            Text(
                text = stringResource(R.string.email_label_simple),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.fillMaxWidth()
            )
            // Disabled while a login is running, so the text cannot be edited after the request
            // has been sent.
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

            Text(
                text = stringResource(R.string.password_label_simple),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.fillMaxWidth()
            )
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

            // The lambda reads email and password at click time, so the most recently typed text
            // is what gets sent.
            AquaButton(
                text = stringResource(R.string.enter),
                onClick = { authViewModel.login(email, password) },
                isLoading = uiState.isLoading
            )

            // Pushes register on top of login, so Back returns here. The link is disabled while a
            // login is running.
            TextButton(
                onClick = { navController.navigate("register") },
                enabled = !uiState.isLoading,
                modifier = Modifier.padding(top = 10.dp)
            ) {
                Text(
                    text = stringResource(R.string.create_account),
                    color = Color(0xFF007BFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
