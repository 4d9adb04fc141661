/*
 * Lets the user pick one fish from a list and delete it after a confirmation dialog. FishViewModel
 * supplies the list, a loading flag, an error message and a deleted flag through uiState; the
 * screen keeps only the picked name, the dialog flag and the bottom-bar tab. Control runs in this
 * order: load on entry, tap a row to set the name, press the red button, confirm, then deleteFish.
 * When the view model reports success, the screen shows a toast, pops itself and resets the flag.
 * Errors surface as a toast and are then cleared.
 */
package com.telnolor.aquasense.presentation.ui.screens.fish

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation
import com.telnolor.aquasense.presentation.viewmodel.FishViewModel

@Composable
fun DeleteFishScreen(
    navController: NavController,
    model: FishViewModel = hiltViewModel()
) {
    // Collected as a State object rather than delegated with by, so the whole State can be passed
    // to DeleteButtonContent; every read here goes through value.
    val uiState = model.uiState.collectAsState()
    val context = LocalContext.current
    // -1 matches none of the indices 0, 1 and 2 that the bottom bar handles below.
    var selectedTab by remember { mutableIntStateOf(-1) }
    // The picked fish is kept by name, as the view model deletes by name.
    val selectedFishName = remember { mutableStateOf("") }
    var showConfirmDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so the list is requested once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.loadFishes("user_id_aqui")
    }

    // LaunchedEffect restarts only when its key changes, so the flag must return to false through
    // resetFishDeleted before a later deletion can trigger this block again. The restart caused by
    // that reset finds the flag false and does nothing.
    LaunchedEffect(uiState.value.isFishDeleted) {
        if (uiState.value.isFishDeleted) {
            Toast.makeText(context, context.getString(R.string.fish_deleted_success), Toast.LENGTH_SHORT).show()
            navController.popBackStack()
            model.resetFishDeleted()
        }
    }

    // Clearing the message after the toast sets the key back to null, so a later error with the
    // same text is still a key change and is shown again.
    LaunchedEffect(uiState.value.errorMessage) {
        uiState.value.errorMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            model.clearError()
        }
    }

    if (showConfirmDialog) {
        // Confirming hides the dialog and then calls deleteFish with the picked name. Success is
        // observed through isFishDeleted above rather than returned here. Dismissing or pressing
        // Cancel only hides the dialog and keeps the selection.
        AlertDialog(
            onDismissRequest = { showConfirmDialog = false },
            icon = ComposableSingletonsDeleteFishScreen.`lambda-4`,
            title = ComposableSingletonsDeleteFishScreen.`lambda-5`,
            text = {
                Column {
                    Text(
                        text = stringResource(R.string.delete_fish_confirmation_msg),
                        color = Color(0xFF333333)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = selectedFishName.value,
                        color = Color(0xFF333333),
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.warning_fish_deletion),
                        color = Color(0xFFDC3545),
                        fontSize = 14.sp
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        showConfirmDialog = false
                        model.deleteFish(selectedFishName.value)
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFDC3545)),
                    content = ComposableSingletonsDeleteFishScreen.`lambda-2`
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { showConfirmDialog = false },
                    content = ComposableSingletonsDeleteFishScreen.`lambda-3`
                )
            },
            containerColor = Color.White
        )
    }

    Scaffold(
        topBar = ComposableSingletonsDeleteFishScreen.`lambda-1`,
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // A tap records the index as selected and then navigates; an index outside 0 to 2
                // only updates selectedTab.
                AquaBottomNavigation(
                    selectedTab = selectedTab,
                    onTabSelected = { index ->
                        selectedTab = index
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
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(20.dp)
        ) {
            Text(
                text = stringResource(R.string.delete_fish_form_title),
                color = Color(0xFF007BFF),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.select_fish_to_delete),
                color = Color(0xFF333333),
                fontSize = 16.sp
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Read once per recomposition, so the three branches below all test the same list.
            val fishes = uiState.value.fishes
            // The spinner replaces the list only while loading with nothing to show yet; a reload
            // with fishes already present keeps the list on screen. Each branch takes weight(1f),
            // which keeps the delete button at the bottom of the column.
            if (uiState.value.isLoading && fishes.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = Color(0xFF007BFF))
                }
            } else if (fishes.isEmpty()) {
                // Reached whenever the list is empty and no load is running.
                Text(
                    text = stringResource(R.string.no_fish_registered),
                    color = Color.Gray,
                    fontSize = 16.sp,
                    modifier = Modifier.weight(1f)
                )
            } else {
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Rows are keyed by fish id, falling back to the name when the id is null, so
                    // each row keeps its own state when the list is reordered or reloaded. The
                    // MutableState itself is handed to each row, so a row can both show whether it
                    // is picked and set the picked name.
                    items(
                        count = fishes.size,
                        key = ItemsKeyLambda({ fish -> (fish as Fish).id ?: fish.name }, fishes),
                        contentType = ItemsContentTypeLambda(DefaultItemsContentType, fishes)
                    ) { index ->
                        DeleteFishItem(fishes, index, selectedFishName)
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Nothing is deleted from here. An empty name, meaning no row has been picked yet,
            // gives an error toast; otherwise the confirm dialog opens. The button is disabled
            // while loading.
            Button(
                onClick = {
                    if (selectedFishName.value.isEmpty()) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.select_fish_to_delete_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        showConfirmDialog = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                enabled = !uiState.value.isLoading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFDC3545))
            ) {
                // Receives the whole State object rather than a snapshot of its value.
                DeleteButtonContent(uiState)
            }
        }
    }
}
