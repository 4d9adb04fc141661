/*
 * Draws a row with an icon on the left and two lines of text on the right, describing the sensor
 * type currently selected in the report state. A single lookup on the type string picks the icon,
 * its tint and the subtitle together, so the three always match. The bold heading shows the raw
 * type string itself.
 */
package com.telnolor.aquasense.presentation.ui.screens.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Opacity
import androidx.compose.material.icons.filled.Science
import androidx.compose.material.icons.filled.Thermostat
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.viewmodel.ReportViewModel

@Composable
fun ColumnScope.ReportCardContent(state: State<ReportViewModel.ReportUiState>) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(20.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically) {

        // Matching is exact and case-sensitive, and a null or unknown type falls back to the same
        // result as "Temperatura". For example, "Ph" gives the Science icon and the water_acidity
        // subtitle, while "ph" would show the thermometer and thermal_data.
        val (icon, iconColor, typeText) = when (state.value.selectedSensorType) {
            "Volume" -> Triple(Icons.Default.WaterDrop, Color(0xFF96CEB4), stringResource(id = R.string.water_level))
            "Ph" -> Triple(Icons.Default.Science, Color(0xFF4ECDC4), stringResource(id = R.string.water_acidity))
            "Tds" -> Triple(Icons.Default.Opacity, Color(0xFF45B7D1), stringResource(id = R.string.dissolved_solids))
            "Temperatura" -> Triple(Icons.Default.Thermostat, Color(0xFFFF6B6B), stringResource(id = R.string.thermal_data))
            else -> Triple(Icons.Default.Thermostat, Color(0xFFFF6B6B), stringResource(id = R.string.thermal_data))
        }

        // Icono dinámico
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = iconColor
        )

        // Columna de texto
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A null sensor type is passed to sensor_selected as an empty string, so the heading
            // still renders.
            Text(
                text = stringResource(id = R.string.sensor_selected, state.value.selectedSensorType ?: ""),
                color = Color(0xFF1A1A1A),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // The subtitle comes from the lookup above rather than from the raw type, so it shows
            // the localised resource text.
            Text(
                text = typeText,
                color = Color(0xFF666666),
                fontSize = 14.sp
            )
        }
    }
}
