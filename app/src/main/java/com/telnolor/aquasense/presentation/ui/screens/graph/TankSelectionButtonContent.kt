/*
 * Draws the label and arrow inside the tank-selection button row. Both read expandedDropdown, so
 * when that state is flipped elsewhere the row recomposes and switches between the close and
 * select strings and between an up and a down arrow.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.R

internal class TankSelectionButtonContent(
    @JvmField
    val expandedDropdown: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(row: RowScope) {
        // maxLines = 1 keeps the 14.sp label on a single line inside the button.
        Text(
            text = stringResource(if (expandedDropdown.value) R.string.close else R.string.select),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The arrow points up while the dropdown is open and down while it is closed; it has no
        // content description, and the text beside it carries the label.
        Icon(
            imageVector = if (expandedDropdown.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White
        )
    }

}
