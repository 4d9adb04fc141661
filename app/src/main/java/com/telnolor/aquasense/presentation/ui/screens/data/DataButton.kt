/*
 * Button style shared by the data menu entries, so each entry has the same size, shape and
 * colours.
 */
package com.telnolor.aquasense.presentation.ui.screens.data

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.presentation.ui.theme.Dimens

/**
 * One entry of the data menu: a full-width blue button with its label.
 */
@Composable
internal fun DataButton(text: String, onClick: () -> Unit) {
    // The 6 dp vertical padding leaves 12 dp between stacked entries. The height is 8 dp more than
    // Dimens.buttonHeight.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .height(Dimens.buttonHeight + 8.dp),
        shape = RoundedCornerShape(Dimens.borderRadiusMedium),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF007BFF), contentColor = Color.White)
    ) {
        Text(text = text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
