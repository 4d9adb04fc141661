/*
 * Renders the inside of a delete button row, reading a shared TankUiState through a Compose State
 * so the row recomposes whenever that state changes. While isLoading is true it shows only a small
 * white spinner; otherwise it shows a white delete icon, a gap and the delete-tank label.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.viewmodel.TankUiState

internal class DeleteButtonContent(private val uiState: State<TankUiState>) {
    @Composable
    fun RowScope.Content() {
        // Reading uiState.value here subscribes this composable, so flipping isLoading swaps the
        // spinner and the label in place.
        if (uiState.value.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White
            )
        } else {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "Deletar",
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
            // Keeps 8 dp between the icon and the label inside the row.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.delete_tank_title),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
