package com.telnolor.aquasense.presentation.ui.screens.test

import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.data.model.User
import com.telnolor.aquasense.data.model.WaterPrediction

/**
 * Single immutable snapshot for the API test screen; each area (auth, tank, fish, sensor,
 * prediction) keeps its own loading flag and error, so one request failing or loading never hides
 * another area's data or state.
 */
data class ApiTestUiState(
    val isLoggedIn: Boolean = false,
    val currentUser: User? = null,
    val authLoading: Boolean = false,
    val authError: String? = null,

    val tanks: List<Tank> = emptyList(),
    val tankLoading: Boolean = false,
    val tankError: String? = null,
    val selectedTank: Tank? = null,

    val fishList: List<Fish> = emptyList(),
    val fishLoading: Boolean = false,
    val fishError: String? = null,

    val sensorData: SensorData? = null,
    val sensorHistory: List<SensorData> = emptyList(),
    val sensorLoading: Boolean = false,
    val sensorError: String? = null,

    val prediction: WaterPrediction? = null,
    val predictionLoading: Boolean = false,
    val predictionError: String? = null,

    val logs: List<String> = emptyList(),
    val formData: FormData = FormData()
)
