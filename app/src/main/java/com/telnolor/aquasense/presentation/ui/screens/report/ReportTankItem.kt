/*
 * Shows the tank at a given index of the report state as a selectable card with its name and
 * capacity; tapping the card asks the view model to select that tank.
 */
package com.telnolor.aquasense.presentation.ui.screens.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.viewmodel.ReportViewModel

@Composable
fun LazyItemScope.ReportTankItem(index: Int, reportViewModel: ReportViewModel, state: State<ReportViewModel.ReportUiState>) {
    // The index must lie within tanks or this lookup throws.
    val tank = state.value.tanks[index]
    TankOptionCard(
        tankName = tank.name,
        tankCapacity = stringResource(id = R.string.capacity, tank.volume.toString()),
        isSelected = state.value.selectedTankId == tank.name
    ) {
        // Selecciona este tanque al pulsar la tarjeta.
        reportViewModel.selectTank(tank.name, tank.name)
    }
}
