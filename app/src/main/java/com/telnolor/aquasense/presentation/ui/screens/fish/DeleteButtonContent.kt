/*
 * Draws the inside of a delete button laid out in a row: a white 20 dp spinner while the fish UI
 * state reports loading, otherwise a white 20 dp delete icon, a gap and the localized delete
 * label.
 */
package com.telnolor.aquasense.presentation.ui.screens.fish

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
import com.telnolor.aquasense.presentation.viewmodel.FishUiState

@Composable
fun RowScope.DeleteButtonContent(uiState: State<FishUiState>) {
    // Reading the State's value here makes this composable recompose when isLoading changes; while
    // loading, the spinner replaces the icon and the label together.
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
        // Keeps the label 8 dp away from the icon.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.delete_fish_title),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
