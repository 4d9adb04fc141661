/*
 * Stacks a filled save button above an outlined cancel button, both full width. Clicks go straight
 * to onSave and onBack, so the caller decides what saving and leaving mean.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.R

/** Save and cancel buttons of the edit form. */
@Composable
fun EditProfileActions(onSave: () -> Unit, onBack: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Both buttons use the same 50 dp height and 12 dp corner shape so they read as a matched
        // pair; change them together.
        Button(
            onClick = onSave,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF007BFF))
        ) {
            Text(
                text = stringResource(R.string.save_changes),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // A 12 dp gap separates the two buttons, the same spacing the profile screen puts between
        // its own action buttons.
        Spacer(modifier = Modifier.height(12.dp))
        OutlinedButton(
            onClick = onBack,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            // The cancel label reuses the save button's blue so the outlined button matches it.
            Text(text = stringResource(R.string.cancel), color = Color(0xFF007BFF), fontSize = 18.sp)
        }
    }
}
