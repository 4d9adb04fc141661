/*
 * Renders a scrollable form for registering a fish, keeping each field's text in local Compose
 * state and checking it only when the button is pressed, then passing the parsed values to
 * FishViewModel.createFish. The view model's uiState drives everything else. While isLoading is
 * set, every field and the button are disabled and the button shows a spinner. When isFishCreated
 * turns true, a success toast appears and the screen pops itself. When errorMessage is set, it is
 * shown as a toast. After reacting to either one, the screen calls resetFishCreated or clearError
 * so the next occurrence registers as a change.
 */
package com.telnolor.aquasense.presentation.ui.screens.fish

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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
import com.telnolor.aquasense.presentation.viewmodel.FishViewModel

@Composable
fun AddFishScreen(
    navController: NavController,
    model: FishViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on each new uiState emission, so the loading, created
    // and error flags below always reflect the latest value.
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current

    // Starts at -1, which is outside the indices 0 to 2 handled in the bottom bar.
    var selectedTab by remember { mutableIntStateOf(-1) }

    // All five inputs are kept as raw strings and parsed only on submit, so half-typed or
    // non-numeric text can sit in a field without errors. remember keeps them across
    // recompositions but not across configuration changes.
    var name by remember { mutableStateOf("") }
    var age by remember { mutableStateOf("") }
    var species by remember { mutableStateOf("") }
    var weight by remember { mutableStateOf("") }
    var quantity by remember { mutableStateOf("") }

    // Keyed on the flag, so the block runs on first composition and again each time the flag
    // changes value.
    LaunchedEffect(uiState.isFishCreated) {
        if (uiState.isFishCreated) {
            Toast.makeText(
                context,
                context.getString(R.string.fish_created_success),
                Toast.LENGTH_SHORT
            ).show()
            // The screen is popped before the flag is reset. Resetting returns it to false, so a
            // later creation flips the key and fires this effect again.
            navController.popBackStack()
            model.resetFishCreated()
        }
    }

    // Clearing the message back to null matters: if it stayed set, a second identical error string
    // would not change the key and would not toast.
    LaunchedEffect(uiState.errorMessage) {
        uiState.errorMessage?.let {
            Toast.makeText(
                context,
                it,
                Toast.LENGTH_SHORT
            ).show()
            model.clearError()
        }
    }

    Scaffold(
        topBar = ComposableSingletonsAddFishScreen.`lambda-1`,
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                AquaBottomNavigation(
                    selectedTab = selectedTab,
                    onTabSelected = { index ->
                        selectedTab = index
                        when(index) {
                            // Navigation is by route string, so these names must match the
                            // destinations registered in the nav graph.
                            0 -> navController.navigate("data")
                            1 -> navController.navigate("home")
                            2 -> navController.navigate("profile")
                        }
                    }
                )
            }
        },
        containerColor = Color(0xFFF5F5F5)
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 45.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = stringResource(R.string.add_fish_form_title),
                color = Color(0xFF007BFF),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(20.dp))

            AquaTextField(
                value = name,
                onValueChange = {
                    if (it.length <= 15) {
                        // An edit that would make the text longer than 15 characters is rejected
                        // whole. For example, pasting 20 characters leaves the previous value
                        // unchanged rather than cutting it to 15.
                        name = it
                    }
                },
                label = stringResource(R.string.fish_name_label),
                placeholder = stringResource(R.string.fish_name_placeholder),
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isLoading
            )

            Spacer(modifier = Modifier.height(15.dp))

            // The Number keyboard is only a hint and nothing filters the text. A value like " 3"
            // or "3a" can still be entered and fails toIntOrNull when the form is submitted.
            AquaTextField(
                value = age,
                onValueChange = { age = it },
                label = stringResource(R.string.fish_age_label),
                placeholder = stringResource(R.string.fish_age_placeholder),
                modifier = Modifier.fillMaxWidth(),
                keyboardType = KeyboardType.Number,
                enabled = !uiState.isLoading
            )

            Spacer(modifier = Modifier.height(15.dp))

            AquaTextField(
                value = species,
                onValueChange = { species = it },
                label = stringResource(R.string.fish_species_label),
                placeholder = stringResource(R.string.fish_species_placeholder),
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isLoading
            )

            Spacer(modifier = Modifier.height(15.dp))

            // Weight is parsed with toFloat, which expects '.' as the decimal separator. "2.5"
            // passes, but "2,5" gives null from toFloatOrNull and fails the weight check.
            AquaTextField(
                value = weight,
                onValueChange = { weight = it },
                label = stringResource(R.string.fish_weight_label),
                placeholder = stringResource(R.string.fish_weight_placeholder),
                modifier = Modifier.fillMaxWidth(),
                keyboardType = KeyboardType.Decimal,
                enabled = !uiState.isLoading
            )

            Spacer(modifier = Modifier.height(15.dp))

            AquaTextField(
                value = quantity,
                onValueChange = { quantity = it },
                label = stringResource(R.string.fish_quantity_label),
                placeholder = stringResource(R.string.fish_quantity_placeholder),
                modifier = Modifier.fillMaxWidth(),
                keyboardType = KeyboardType.Number,
                enabled = !uiState.isLoading
            )

            Spacer(modifier = Modifier.height(30.dp))

            // The ranges are: age is an integer of 0 or more, weight is a float above 0, and
            // quantity is an integer of 1 or more. So age "0" passes, but weight "0" and quantity
            // "0" fail. A number too large for Int, such as "99999999999", gives null from
            // toIntOrNull and counts as invalid.
            Button(
                onClick = {
                    val isNameValid = name.isNotBlank() && name.length <= 15
                    val isAgeValid = age.isNotEmpty() && age.toIntOrNull() != null && age.toInt() >= 0
                    val isSpeciesValid = species.isNotBlank()
                    val isWeightValid = weight.isNotEmpty() && weight.toFloatOrNull() != null && weight.toFloat() > 0
                    val isQuantityValid = quantity.isNotEmpty() && quantity.toIntOrNull() != null && quantity.toInt() >= 1

                    when {
                        // The checks are tried in order, and only the first failing one shows a
                        // message. With a blank name and an age of "-1", only the name toast
                        // appears, and the age problem is reported on the next press.
                        !isNameValid -> Toast.makeText(
                            context,
                            context.getString(R.string.name_length_validation),
                            Toast.LENGTH_SHORT
                        ).show()
                        !isAgeValid -> Toast.makeText(
                            context,
                            context.getString(R.string.age_validation),
                            Toast.LENGTH_SHORT
                        ).show()
                        !isSpeciesValid -> Toast.makeText(
                            context,
                            context.getString(R.string.species_validation),
                            Toast.LENGTH_SHORT
                        ).show()
                        !isWeightValid -> Toast.makeText(
                            context,
                            context.getString(R.string.weight_validation),
                            Toast.LENGTH_SHORT
                        ).show()
                        !isQuantityValid -> Toast.makeText(
                            context,
                            context.getString(R.string.quantity_validation),
                            Toast.LENGTH_SHORT
                        ).show()
                        else -> {
                            // Name and species are trimmed only here, after validation, which
                            // refuses blank ones. A name of fifteen characters with surrounding
                            // spaces counts them in the length check and is sent shorter.
                            model.createFish(
                                nome = name.trim(),
                                idade = age.toInt(),
                                especie = species.trim(),
                                peso = weight.toFloat(),
                                quantidade = quantity.toInt(),
                                userId = "user_id_aqui"
                            )
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                enabled = !uiState.isLoading,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF007BFF)
                )
            ) {
                // The button is disabled for the whole load, so pressing it again cannot start a
                // second createFish call while the spinner is showing.
                if (uiState.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color.White
                    )
                } else {
                    // This label shows whenever isLoading is false, including after an error has
                    // been cleared, so the form can be corrected and sent again.
                    Text(
                        text = stringResource(R.string.register_button_fish),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}
