/*
 * Builds the report screen from ReportViewModel's state. The route's sensor type goes to
 * selectSensorType, the tank list is rendered through ReportTankItem, and the bottom button calls
 * generateReport with the current context. Messages and errors in the state are shown as long
 * toasts, after which clearMessage is called. The same state object is handed to ReportCard and
 * the tank items, so each reads the current values itself. ReportInfoRow and TankOptionCard are
 * row and card pieces for this screen's content.
 */
package com.telnolor.aquasense.presentation.ui.screens.report

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation
import com.telnolor.aquasense.presentation.viewmodel.ReportViewModel

/**
 * CSV report of one sensor: the sensor comes from the route, the user picks a tank and generates;
 * the file is then offered to other apps.
 */
@Composable
fun ReportScreen(
    navController: NavController,
    sensorType: String,
    reportViewModel: ReportViewModel = hiltViewModel()
) {
    // Kept as a State rather than its value so the whole object can be passed down; reads of
    // state.value here recompose the screen when the view model emits.
    val state = reportViewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on sensorType, so the selection runs on first composition and again only if the route
    // gives a different type, not on each recomposition.
    LaunchedEffect(sensorType) {
        reportViewModel.selectSensorType(sensorType)
    }

    // Keyed on both fields, so a change to either one restarts the effect, which then reads their
    // current values.
    LaunchedEffect(state.value.message, state.value.error) {
        val message = state.value.message
        val error = state.value.error
        // Without this check the first run, with both fields null, would still call clearMessage;
        // when both are set, two toasts are queued, message first, followed by a single
        // clearMessage call.
        if (message != null || error != null) {
            message?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
            error?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
            reportViewModel.clearMessage()
        }
    }

    Scaffold(
        topBar = ComposableSingletonsReport.ReportScreenKt.lambda1,
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // -1 is none of the indexes handled below; 0, 1 and 2 open the data, home and
                // profile routes, and any other index does nothing.
                AquaBottomNavigation(selectedTab = -1) { index ->
                    when (index) {
                        0 -> navController.navigate("data")
                        1 -> navController.navigate("home")
                        2 -> navController.navigate("profile")
                    }
                }
            }
        },
        containerColor = Color(0xFFF5F5F5)
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Fixed items built from prepared content lambdas, placed before and after the report
            // card.
            item(content = ComposableSingletonsReport.ReportScreenKt.lambda2)
            item { ReportCard(state) }
            item(content = ComposableSingletonsReport.ReportScreenKt.lambda4)
            item {
                Text(
                    text = stringResource(R.string.select_tank_report),
                    color = Color(0xFF333333),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // An empty tank list gives one text item in place of the tank items; the generate
            // button below is shown in both cases.
            if (state.value.tanks.isEmpty()) {
                item {
                    Text(
                        text = stringResource(R.string.no_tanks_found),
                        color = Color(0xFF666666),
                        fontSize = 14.sp
                    )
                }
            } else {
                // Items are addressed by position with no keys; ReportTankItem gets the index, the
                // view model and the state, and looks up the tank itself.
                items(state.value.tanks.size) { index ->
                    ReportTankItem(index, reportViewModel, state)
                }
            }
            item {
                // Disabled while isGenerating is true, so a tap cannot start another generation
                // until the state reports that the current one has finished.
                Button(
                    onClick = { reportViewModel.generateReport(context) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    enabled = !state.value.isGenerating,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF007BFF), contentColor = Color.White)
                ) {
                    // The label swaps on the same flag: a 20 dp white spinner with the generating
                    // text while running, and the download icon with a bold label otherwise.
                    if (state.value.isGenerating) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = stringResource(R.string.generating_report), fontSize = 16.sp)
                    } else {
                        Icon(
                            imageVector = Icons.Default.FileDownload,
                            contentDescription = stringResource(R.string.cd_generate_report),
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.generate_download_report),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            // Adds 8 dp after the button on top of the 16 dp item spacing, so the last item does
            // not sit flush against the scaffold's bottom padding.
            item { Spacer(modifier = Modifier.height(8.dp)) }
        }
    }
}

/** One line of the report information card. */
@Composable
fun ReportInfoRow(icon: ImageVector, label: String, value: String) {
    // The icon has no content description, so screen readers announce only the label and the
    // value; the text column sits 12 dp to its right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(0xFF007BFF))
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(text = label, color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(text = value, color = Color(0xFF666666), fontSize = 14.sp)
        }
    }
}

/** A tank the report can be made for; the selected one is outlined in blue. */
@Composable
fun TankOptionCard(tankName: String, tankCapacity: String, isSelected: Boolean, onClick: () -> Unit) {
    // The caller owns selection. A selected card gets a light blue container, a 2 dp blue border
    // and a check icon; an unselected one gets a white container and no border. Taps go to
    // onClick.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = if (isSelected) Color(0xFFE3F2FD) else Color.White),
        border = if (isSelected) BorderStroke(2.dp, Color(0xFF007BFF)) else null,
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the texts all the width left after the icon, which keeps the check at
            // the right end.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = tankName, color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(text = tankCapacity, color = Color(0xFF666666), fontSize = 14.sp)
            }
            if (isSelected) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = stringResource(R.string.cd_selected),
                    tint = Color(0xFF007BFF)
                )
            }
        }
    }
}
