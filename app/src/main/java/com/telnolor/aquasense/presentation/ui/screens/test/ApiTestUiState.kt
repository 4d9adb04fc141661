/*
 * Holds one immutable snapshot of a test screen's state, covering sign-in, tanks, fish, sensor
 * readings, water predictions, a log list and the raw text typed into the form.
 */
package com.telnolor.aquasense.presentation.ui.screens.test

import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.data.model.User
import com.telnolor.aquasense.data.model.WaterPrediction

/**
 * Each area keeps its own loading flag and error text, so one request's progress or failure never
 * overwrites another's. Defaults describe a signed-out, empty, idle screen, and a change means
 * building a new instance, such as with copy().
 */
data class ApiTestUiState(
    val isAuthenticated: Boolean = false,
    val currentUser: User? = null,
    val isLoading: Boolean = false,
    val error: String? = null,

    val tanks: List<Tank> = emptyList(),
    val isLoadingTanks: Boolean = false,
    val tanksError: String? = null,
    val selectedTank: Tank? = null,

    val fishList: List<Fish> = emptyList(),
    val isLoadingFish: Boolean = false,
    val fishError: String? = null,

    val currentSensorData: SensorData? = null,
    val sensorHistory: List<SensorData> = emptyList(),
    val isLoadingSensor: Boolean = false,
    val sensorError: String? = null,

    val currentPrediction: WaterPrediction? = null,
    val isLoadingPrediction: Boolean = false,
    val predictionError: String? = null,

    val logs: List<String> = emptyList(),
    val formData: FormData = FormData()
)
