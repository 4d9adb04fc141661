/*
 * Stateless card for one fish in the delete list. It draws the name and species and reports taps
 * through onSelect; whether it is selected comes entirely from the caller. Selection is shown
 * three ways at once: a light-blue background, a 2 dp blue border and a check icon at the end of
 * the row.
 */
package com.telnolor.aquasense.presentation.ui.screens.fish

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.R

/**
 * One fish in the delete list: its name and species; a tap selects it, and the selected card is
 * outlined in blue.
 */
@Composable
internal fun FishDeleteCard(
    name: String,
    species: String,
    isSelected: Boolean,
    onSelect: () -> Unit
) {
    // The whole card is the click target. The card does not toggle itself, so tapping an already
    // selected card simply calls onSelect again.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onSelect),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) Color(0xFFE3F2FD) else Color.White
        ),
        border = if (isSelected) BorderStroke(2.dp, Color(0xFF007BFF)) else null
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the texts all the width left after the icon, so long names wrap
            // instead of pushing the check icon off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = name,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = species,
                    color = Color(0xFF666666),
                    fontSize = 14.sp
                )
            }
            // The icon has a content description, so screen readers announce the selected state
            // instead of relying on colour alone.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = stringResource(R.string.cd_selected),
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFF007BFF)
                )
            }
        }
    }
}
