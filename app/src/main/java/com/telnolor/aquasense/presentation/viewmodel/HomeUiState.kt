/*
 * Holds the home screen's state as one immutable value, whose defaults stand until data is set.
 */
package com.telnolor.aquasense.presentation.viewmodel

import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.data.model.User

/**
 * isAuthenticated starts true, and isLoadingSensors is a separate flag from isLoading; user,
 * sensorData and the selected tank stay null until set.
 */
data class HomeUiState(
    val isLoading: Boolean = false,
    val isLoadingSensors: Boolean = false,
    val isAuthenticated: Boolean = true,
    val user: User? = null,
    val tanks: List<Tank> = emptyList(),
    val selectedTankId: String? = null,
    val selectedTankName: String? = null,
    val sensorData: SensorData? = null,
    val healthScore: Float = 0f,
    val statusMessage: String = "",
    val errorMessage: String? = null
)
