/*
 * Draws a clickable tank card that holds no state of its own: the caller passes whether it is
 * selected and what a tap does, and the card only reflects that. The volume line is formatted from
 * the tank_volume_display string resource, with tankVolume as its argument.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.foundation.BorderStroke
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
 * One tank of the delete list: name and volume; the picked one gets a red border and a check.
 */
@Composable
internal fun TankDeleteCard(
    tankName: String,
    tankVolume: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The container stays white in both states; only the 2 dp red border and the check icon mark
    // selection, in the same red as the delete button.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        border = if (isSelected) BorderStroke(2.dp, Color(0xFFDC3545)) else null
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the texts the leftover width, pushing the check icon to the right
            // end; with no icon, the column fills the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = tankName,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = stringResource(R.string.tank_volume_display, tankVolume),
                    color = Color(0xFF666666),
                    fontSize = 14.sp
                )
            }
            // The icon carries a content description, so screen readers can announce that this
            // card is the selected one.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = stringResource(R.string.cd_selected),
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFFDC3545)
                )
            }
        }
    }
}
