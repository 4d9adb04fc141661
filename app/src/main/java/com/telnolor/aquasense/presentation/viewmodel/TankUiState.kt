/*
 * Holds tank screen state: defaults mean not loading, no tanks, no finished create, update or
 * delete, no error.
 */
package com.telnolor.aquasense.presentation.viewmodel

import com.telnolor.aquasense.data.model.Tank

data class TankUiState(
    val isLoading: Boolean = false,
    val tanks: List<Tank> = emptyList(),
    val isCreated: Boolean = false,
    val isUpdated: Boolean = false,
    val isDeleted: Boolean = false,
    val error: String? = null
)
