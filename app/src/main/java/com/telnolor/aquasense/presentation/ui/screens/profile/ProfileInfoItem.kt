/*
 * Draws a display-only row: an icon, then a small grey label above a larger dark value. It keeps
 * no state and handles no clicks; the strings are shown as given.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A read-only profile row: icon, label and value. */
@Composable
fun ProfileInfoItem(label: String, value: String, icon: ImageVector) {
    // background comes before padding in the chain, so the grey rounded fill spans the 16 dp inset
    // too. Swapping them would shrink the fill to the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so it has no content description; the label beside it names the
        // row.
        Icon(icon, contentDescription = null, tint = Color(0xFF007BFF))
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(text = label, color = Color(0xFF666666), fontSize = 12.sp)
            Text(text = value, color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
    }
}
