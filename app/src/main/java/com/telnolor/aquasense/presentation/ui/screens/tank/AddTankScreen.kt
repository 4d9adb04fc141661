/*
 * Shows a form for registering a tank with a name, a volume and a number, checks the entries on
 * the spot and passes valid ones to TankViewModel.createTank. The screen watches the view model's
 * uiState. While isLoading is set, the inputs are disabled and the button shows a spinner instead
 * of its label. When isCreated is set, the screen shows a toast and pops the back stack, and a
 * non-null error is shown as a toast. Each flag is reset through resetTankCreated or clearError
 * once handled, so each outcome is reported once. The bottom bar navigates by route string to
 * data, home or profile.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation
import com.telnolor.aquasense.presentation.ui.components.common.AquaTextField
import com.telnolor.aquasense.presentation.viewmodel.TankViewModel

@Composable
fun AddTankScreen(
    navController: NavController,
    model: TankViewModel = hiltViewModel()
) {
    // Every new uiState emission recomposes the screen, so the enabled flags, the button content
    // and both effect keys below always read the latest state.
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current

    // -1 matches none of the indices 0 to 2 handled in the bottom bar, so the screen starts with
    // no tab in that selection.
    var tabSelecionada by remember { mutableIntStateOf(-1) }
    // The three fields hold raw text and are parsed only when the button is pressed, so partial
    // input such as "12." can be typed freely.
    var name by remember { mutableStateOf("") }
    var volume by remember { mutableStateOf("") }
    var number by remember { mutableStateOf("") }

    // Keyed on isCreated so it reruns only when the flag flips; resetTankCreated clears it
    // afterwards so returning to this screen with the same ViewModel does not pop the back stack
    // again.
    LaunchedEffect(uiState.isCreated) {
        if (uiState.isCreated) {
            Toast.makeText(context, context.getString(R.string.tank_created_success), Toast.LENGTH_SHORT).show()
            navController.popBackStack()
            model.resetTankCreated()
        }
    }

    // Keyed on error, so the effect also reruns after clearError sets it to null, and the let then
    // does nothing. If the same message arrives again later, it still counts as a change from null
    // and is shown again.
    LaunchedEffect(uiState.error) {
        uiState.error?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            model.clearError()
        }
    }

    Scaffold(
        topBar = { AddTankScreenLambda1()
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The selected index is stored before navigating, so the highlight follows the
                // tap. Any index other than 0, 1 or 2 only updates the highlight.
                AquaBottomNavigation(
                    selectedTab = tabSelecionada,
                    onTabSelected = { index ->
                        tabSelecionada = index
                        when(index) {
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
                .padding(horizontal = 45.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.add_tank_title),
                color = Color(0xFF007BFF),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Edits that would make the name longer than 15 characters are dropped whole, keeping
            // the previous text. For example, pasting a 20-character name leaves the field
            // unchanged rather than cutting it to 15.
            AquaTextField(
                value = name,
                onValueChange = { if (it.length <= 15) name = it },
                label = stringResource(R.string.tank_name_label),
                placeholder = stringResource(R.string.tank_name_placeholder),
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isLoading
            )
            Spacer(modifier = Modifier.height(15.dp))

            AquaTextField(
                value = volume,
                onValueChange = { volume = it },
                label = stringResource(R.string.tank_volume_label),
                placeholder = stringResource(R.string.tank_volume_placeholder),
                modifier = Modifier.fillMaxWidth(),
                keyboardType = KeyboardType.Decimal,
                enabled = !uiState.isLoading
            )
            Spacer(modifier = Modifier.height(15.dp))

            AquaTextField(
                value = number,
                onValueChange = { number = it },
                label = stringResource(R.string.tank_number_label),
                placeholder = stringResource(R.string.tank_number_placeholder),
                modifier = Modifier.fillMaxWidth(),
                keyboardType = KeyboardType.Number,
                enabled = !uiState.isLoading
            )

            Spacer(modifier = Modifier.height(30.dp))

            // The when checks the fields in order and stops at the first failure, so only one
            // toast appears per press. createTank runs only when all three checks pass.
            Button(
                onClick = {
                    when {
                        // A blank name such as "   " is refused here, since createTank receives
                        // the trimmed name.
                        name.isBlank() || name.length > 15 -> {
                            Toast.makeText(
                                context,
                                context.getString(R.string.name_length_validation),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        volume.isEmpty() || volume.toDoubleOrNull() == null || volume.toDouble() <= 0 -> {
                            Toast.makeText(
                                context,
                                context.getString(R.string.volume_validation),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // The number uses the same rule as the volume. The keyboard is
                        // KeyboardType.Number, but the text is parsed as a Double, so "2.5" is
                        // accepted and passed on as 2.5.
                        number.isEmpty() || number.toDoubleOrNull() == null || number.toDouble() <= 0 -> {
                            Toast.makeText(
                                context,
                                context.getString(R.string.number_validation),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else -> {
                            // The name is trimmed before sending, so "  Reef " is stored as
                            // "Reef"; the length check above still counts the untrimmed text.
                            model.createTank(
                                name.trim(),
                                volume.toDouble(),
                                number.toDouble(),
                                "user_id_aqui"
                            )
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                enabled = !uiState.isLoading,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF007BFF))
            ) {
                // The spinner replaces the label while a request is in flight. The button is
                // disabled in that state, so it cannot fire createTank a second time until
                // isLoading clears.
                if (uiState.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color.White
                    )
                } else {
                    Text(
                        text = stringResource(R.string.register_button_tank),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

        }
    }
}
