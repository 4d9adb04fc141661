/*
 * Draws a white rounded card with a bold title over a row that spreads two figures, the tank count
 * and the fish count, evenly across the width. Each figure comes from StatisticValue, which stacks
 * a large blue value over a grey label. While isLoading is true both values read as an ellipsis,
 * whatever numbers are passed in.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.R

/** The statistics card: the numbers of tanks and of fish. */
@Composable
fun ProfileStatistics(totalTanks: Int, totalFishes: Int, isLoading: Boolean) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(20.dp)) {
            Text(
                text = stringResource(R.string.statistics_title),
                color = Color(0xFF1A1A1A),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // The value is chosen before StatisticValue sees it: isLoading false with
                // totalTanks 3 gives "3", while isLoading true gives "…" even if the count is
                // already known.
                StatisticValue(if (isLoading) "…" else totalTanks.toString(), stringResource(R.string.tanks_count))
                StatisticValue(if (isLoading) "…" else totalFishes.toString(), stringResource(R.string.fishes_count))
            }
        }
    }
}

/**
 * Takes the value as a finished string, so the caller decides between a number and a placeholder;
 * the column is centered, so a value and a label of different widths line up on one axis.
 */
@Composable
private fun StatisticValue(value: String, label: String) {
    // One node for the number and its label, so they read together.
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = value, color = Color(0xFF007BFF), fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Text(text = label, color = Color(0xFF666666), fontSize = 14.sp)
    }
}
