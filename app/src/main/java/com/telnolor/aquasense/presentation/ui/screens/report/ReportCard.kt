/*
 * Wraps the report's selected-sensor summary in a full-width white card with 16 dp rounded corners
 * and the theme's card elevation, passing the state holder unchanged to the content composable,
 * which does all the reading of state.value.
 */
package com.telnolor.aquasense.presentation.ui.screens.report

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.telnolor.aquasense.presentation.ui.theme.Dimens
import com.telnolor.aquasense.presentation.viewmodel.ReportViewModel

@Composable
fun LazyItemScope.ReportCard(state: State<ReportViewModel.ReportUiState>) {

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation)
    ) {

        // The Card's content lambda runs in a ColumnScope, which this content function needs as
        // its receiver.
        ReportCardContent(state)
    }

}
