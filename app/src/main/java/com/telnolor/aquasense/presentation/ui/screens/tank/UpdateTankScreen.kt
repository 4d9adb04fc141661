/*
 * Lets the user pick one of their tanks and edit its name, volume and number. On first composition
 * it asks TankViewModel to load tanks, then draws from the view model's uiState: a spinner, an
 * empty message, or one button per tank. Tapping a tank stores its name in selectedTankName, which
 * swaps the list for a form and fires an effect that copies that tank's values into the local text
 * state. Saving checks the text fields and calls updateTank. Effects watching uiState.isUpdated
 * and uiState.error then show toasts, leave the screen and reset those flags in the view model.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
fun UpdateTankScreen(
    navController: NavController,
    model: TankViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current
    // Starts at -1, which matches none of the indices 0 to 2 handled by the bottom bar below.
    var selectedTab by remember { mutableIntStateOf(-1) }
    // Holds the name the tank had when it was picked; this is the key passed to updateTank even
    // after the user edits the name field. Null means the list is shown, non-null means the form
    // is shown.
    var selectedTankName by remember { mutableStateOf<String?>(null) }

    // Form text is kept as raw strings and parsed only when saving, so half-typed input like "12."
    // can stay in the field.
    var name by remember { mutableStateOf("") }
    var volume by remember { mutableStateOf("") }
    var number by remember { mutableStateOf("") }

    // Keyed on Unit, so loadTanks runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.loadTanks("user_id_aqui")
    }

    // Order matters: the toast uses the context before the screen is popped, and resetTankUpdated
    // runs last so the flag is cleared for the next update rather than left true.
    LaunchedEffect(uiState.isUpdated) {
        if (uiState.isUpdated) {
            Toast.makeText(context, context.getString(R.string.tank_updated_success), Toast.LENGTH_SHORT).show()
            navController.popBackStack()
            model.resetTankUpdated()
        }
    }

    // Runs again each time error changes to a different value; a null error does nothing.
    LaunchedEffect(uiState.error) {
        uiState.error?.let { error ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            model.clearError()
        }
    }

    // Looks the tank up by name in the list loaded at that moment; find returns the first match,
    // so with duplicate names the first tank's values fill the form. If no tank matches, the
    // fields keep their current text.
    LaunchedEffect(selectedTankName) {
        selectedTankName?.let { tankName ->
            val selectedTank = uiState.tanks.find { it.name == tankName }
            selectedTank?.let {
                name = it.name
                // Volume and number are turned into text with toString, so the form shows them as
                // their number type prints them.
                volume = it.volume.toString()
                number = it.number.toString()
            }
        }
    }

    Scaffold(
        topBar = UpdateTankScreenLambda1,
        containerColor = Color(0xFFF5F5F5),
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                AquaBottomNavigation(
                    selectedTab = selectedTab
                ) { index ->
                    selectedTab = index
                    // Any other index only updates selectedTab and does not navigate.
                    when (index) {
                        0 -> navController.navigate("data")
                        1 -> navController.navigate("home")
                        2 -> navController.navigate("profile")
                    }
                }
            }
        }
    ) { paddingValues ->
        if (selectedTankName == null) {
            // Mostrar lista de tanques existentes
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.select_tank_title),
                    color = Color(0xFF007BFF),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(20.dp))

                // The loading check comes first, so an empty list is reported only after loading
                // has finished.
                if (uiState.isLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                } else if (uiState.tanks.isEmpty()) {
                    Text(stringResource(R.string.no_tanks_registered), color = Color.Gray, fontSize = 16.sp)
                } else {
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        contentPadding = PaddingValues(bottom = 100.dp)
                    ) {
                        // A tap sets selectedTankName, which shows the form on the next
                        // recomposition and starts the effect that fills the fields.
                        items(uiState.tanks) { tank ->
                            Button(
                                onClick = { selectedTankName = tank.name },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(56.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.White,
                                    contentColor = Color(0xFF23272A)
                                ),
                                shape = RoundedCornerShape(30.dp),
                                elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp)
                            ) {
                                Text(
                                    text = tank.name,
                                    modifier = Modifier.fillMaxWidth(),
                                    fontSize = 16.sp
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // The form scrolls vertically so the fields and button stay reachable when the
            // keyboard takes up space.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 45.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = stringResource(R.string.update_tank_form_title),
                    color = Color(0xFF007BFF),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Solo se deshabilitan durante la carga
                AquaTextField(
                    value = name,
                    onValueChange = { newName ->
                        if (newName.length <= 15) name = newName
                    },
                    label = stringResource(R.string.tank_name_label),
                    placeholder = stringResource(R.string.tank_name_placeholder_long),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isLoading
                )

                Spacer(modifier = Modifier.height(15.dp))

                // Unlike the name field, volume accepts any text while typing; a decimal keyboard
                // is only a hint, and the real check happens on save.
                AquaTextField(
                    value = volume,
                    onValueChange = { volume = it },
                    label = stringResource(R.string.tank_volume_label),
                    placeholder = stringResource(R.string.tank_volume_placeholder_long),
                    modifier = Modifier.fillMaxWidth(),
                    keyboardType = KeyboardType.Decimal,
                    enabled = !uiState.isLoading
                )

                Spacer(modifier = Modifier.height(15.dp))

                // Number also accepts any text while typing and is checked only when the save
                // button is pressed.
                AquaTextField(
                    value = number,
                    onValueChange = { number = it },
                    label = stringResource(R.string.tank_number_label),
                    placeholder = stringResource(R.string.tank_number_placeholder_long),
                    modifier = Modifier.fillMaxWidth(),
                    keyboardType = KeyboardType.Number,
                    enabled = !uiState.isLoading
                )

                Spacer(modifier = Modifier.height(30.dp))

                // The checks run in order and stop at the first failure, so only one toast appears
                // per tap; if all pass, updateTank is called. Every branch either shows a toast or
                // calls updateTank.
                Button(
                    onClick = {
                        when {
                            // The field's change handler already caps input at 15 characters, so
                            // in practice this branch catches the empty or blank name.
                            name.isBlank() || name.length > 15 ->
                                Toast.makeText(context, context.getString(R.string.name_length_validation), Toast.LENGTH_SHORT).show()

                            volume.isEmpty() || volume.toDoubleOrNull() == null || volume.toDouble() <= 0 ->
                                Toast.makeText(context, context.getString(R.string.volume_validation), Toast.LENGTH_SHORT).show()

                            // Number is parsed as a Double and passed on as one, so "3.5" passes
                            // here just like "3".
                            number.isEmpty() || number.toDoubleOrNull() == null || number.toDouble() <= 0 ->
                                Toast.makeText(context, context.getString(R.string.number_validation), Toast.LENGTH_SHORT).show()

                            // In the form this is always true; the check lets the !! on the next
                            // line stand without a throw.
                            selectedTankName != null -> {
                                // The new name is trimmed, so "  Reef " is saved as "Reef". The
                                // blank check above already rules out names that are only spaces.
                                model.updateTank(selectedTankName!!, name.trim(), volume.toDouble(), number.toDouble())
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = !uiState.isLoading,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF28A745)
                    )
                ) {
                    // While a request is running, the button is disabled and shows a small white
                    // spinner in place of its label, so a second tap cannot send a duplicate
                    // update.
                    if (uiState.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = Color.White
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.save_changes_button),
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }
    }
}
