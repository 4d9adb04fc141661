/*
 * Data menu screen: a title followed by one entry per data action (tanks, fish, tank info and
 * graphs), laid out in a LazyColumn inside a Scaffold with the shared bottom bar. The screen holds
 * no state and no view model. Its only input is the NavController, which it hands to the bottom
 * bar and to each entry's builder.
 */
package com.telnolor.aquasense.presentation.ui.screens.data

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation

@Composable
fun DataScreen(navController: NavController) {
    Scaffold(
        topBar = ComposableSingletonsDataScreen.`lambda-1`,
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Tab 0 is always marked as selected. Indices 0, 1 and 2 route to data, home and
                // profile; any other index does nothing.
                AquaBottomNavigation(
                    selectedTab = 0,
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
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 24.dp)
        ) {
            // The title is the first lazy item, so it scrolls together with the entries.
            item {
                Text(
                    text = stringResource(R.string.data_screen_title),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF333333),
                    modifier = Modifier.padding(vertical = 16.dp)
                )
            }
            // Each entry comes from a builder that takes the NavController and returns content,
            // which is then invoked with this LazyItemScope. The order of these items is the order
            // on screen.
            item { AddTankButtonItem(navController)(this) }
            item { UpdateTankButtonItem(navController)(this) }
            item { DeleteTankButtonItem(navController)(this) }
            item { AddFishButtonItem(navController)(this) }
            item { UpdateFishButtonItem(navController)(this) }
            item { DeleteFishButtonItem(navController)(this) }
            item { TankInfoButtonItem(navController)(this) }
            item { GraphsButtonItem(navController)(this) }
        }
    }
}
