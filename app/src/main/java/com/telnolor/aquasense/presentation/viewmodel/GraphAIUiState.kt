package com.telnolor.aquasense.presentation.viewmodel

import com.telnolor.aquasense.data.model.Tank

/**
 * Immutable screen state; update it with copy(). isAiLoading is kept apart from isLoading so each
 * can be shown on its own. An empty classification and zero scores are the defaults before any
 * result is set.
 */
data class GraphAIUiState(
    val isLoading: Boolean = false,
    val isAiLoading: Boolean = false,
    val tanks: List<Tank> = emptyList(),  // List of all tanks for selection
    val selectedTankId: String? = null,    // Selected tank ID
    val selectedTankName: String? = null,  // Selected tank name for display
    val tdsScore: Float = 0f,
    val temperatureScore: Float = 0f,
    val phScore: Float = 0f,
    val volumePercent: Float = 0f,
    val classification: String = "",
    val errorMessage: String? = null
)
