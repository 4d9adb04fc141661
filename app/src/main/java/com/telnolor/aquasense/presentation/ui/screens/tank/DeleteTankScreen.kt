/*
 * Runs a delete flow over TankViewModel: tanks are loaded once, the user picks one by name, the
 * red button opens a confirmation dialog, and confirming calls deleteTank with that name. The
 * picked name is a mutable state shared with every list item through TankItemContent, and the
 * dialog's visibility is a separate local flag. Outcomes come back through the view model's state:
 * isDeleted leads to a toast, a pop of the back stack and resetTankDeleted, while a non-null error
 * leads to a toast and clearError.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation
import com.telnolor.aquasense.presentation.viewmodel.TankViewModel

@Composable
fun DeleteTankScreen(
    navController: NavController,
    model: TankViewModel = hiltViewModel()
) {
    val uiState = model.uiState.collectAsState()
    val context = LocalContext.current
    // Empty means no tank is picked; the list's cards store the tank's name here.
    val selectedTankName = remember { mutableStateOf("") }
    // Only the main button sets this to true, and only when a name is picked; dismissing,
    // cancelling and confirming all set it back to false.
    var showConfirmDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so the load runs once when the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        model.loadTanks("user_id_aqui")
    }

    // The effect also runs on first composition with isDeleted false, hence the check. The toast
    // uses the context before the pop, and resetTankDeleted follows so that the true value acts
    // only once.
    LaunchedEffect(uiState.value.isDeleted) {
        if (uiState.value.isDeleted) {
            Toast.makeText(context, context.getString(R.string.tank_deleted_success), Toast.LENGTH_SHORT).show()
            navController.popBackStack()
            model.resetTankDeleted()
        }
    }

    // Runs whenever error changes; for a non-null value it shows the text and then calls
    // clearError.
    LaunchedEffect(uiState.value.error) {
        uiState.value.error?.let { error ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            model.clearError()
        }
    }

    Scaffold(
        topBar = DeleteTankScreenLambda1,
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Same tab mapping as ReportScreen: 0 opens data, 1 home and 2 profile; other
                // indexes are ignored.
                AquaBottomNavigation(
                    selectedTab = -1,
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
                .padding(20.dp)
        ) {
            Text(
                text = stringResource(R.string.delete_tank_form_title),
                color = Color(0xFF007BFF),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.select_tank_to_delete),
                color = Color(0xFF333333),
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(16.dp))

            val tanks = uiState.value.tanks
            // The spinner replaces the list only while loading with no tanks yet. During a reload
            // with, say, three tanks already held, the list stays visible.
            if (uiState.value.isLoading && tanks.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = Color(0xFF007BFF))
                }
            } else if (tanks.isEmpty()) {
                // Each of the three branches takes weight 1, so the button below stays at the
                // bottom whatever the list holds.
                Text(
                    text = stringResource(R.string.no_tanks_registered),
                    color = Color.Gray,
                    fontSize = 16.sp,
                    modifier = Modifier.weight(1f)
                )
            } else {
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    contentPadding = PaddingValues(bottom = 8.dp)
                ) {
                    // Each tank's name is its item key, so names must be unique within the list,
                    // as lazy list keys must be; selection is stored by the same name.
                    items(
                        tanks.size,
                        key = ItemKeyAt({ tank -> (tank as Tank).name }, tanks),
                        contentType = ItemContentTypeAt(NullContentType, tanks)
                    ) {
                        TankItemContent(tanks, selectedTankName).run { Content(it) }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // With nothing picked, the tap only shows a toast and the dialog stays closed; the
            // button is disabled while isLoading is true.
            Button(
                onClick = {
                    if (selectedTankName.value.isEmpty()) {
                        Toast.makeText(context, context.getString(R.string.select_tank_to_delete_error), Toast.LENGTH_SHORT).show()
                    } else {
                        showConfirmDialog = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                enabled = !uiState.value.isLoading,
                shape = RoundedCornerShape(30.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFDC3545))
            ) {
                DeleteButtonContent(uiState).run { Content() }
            }
        }
    }

    if (showConfirmDialog) {
        // The dialog is composed outside the Scaffold, over the screen. Its text joins three
        // lines, so a picked name such as Reef appears between the confirmation message and the
        // cannot-be-undone note. Confirming hides the dialog before calling deleteTank with the
        // current name.
        AlertDialog(
            onDismissRequest = { showConfirmDialog = false },
            icon = DeleteTankScreenLambda4,
            title = DeleteTankScreenLambda5,
            text = {
                Text(
                    text = stringResource(R.string.delete_confirmation_message) + "\n" +
                        selectedTankName.value + "\n" +
                        stringResource(R.string.action_cannot_be_undone),
                    color = Color(0xFF666666),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            confirmButton = {
                Button(
                    onClick = {
                        showConfirmDialog = false
                        model.deleteTank(selectedTankName.value)
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFDC3545)),
                    content = DeleteTankScreenLambda2
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { showConfirmDialog = false },
                    content = DeleteTankScreenLambda3
                )
            },
            containerColor = Color.White,
            shape = RoundedCornerShape(16.dp)
        )
    }
}
