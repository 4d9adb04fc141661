package com.telnolor.aquasense.presentation.viewmodel

import com.telnolor.aquasense.data.model.Tank

/**
 * Each series pairs a tank name with its values, and a tank name can appear in more than one pair.
 * Empty lists are the defaults before any data is set.
 */
data class GraphUiState(
    val isLoading: Boolean = false,
    val tanks: List<Tank> = emptyList(),
    val selectedTankIds: List<String> = emptyList(),
    val temperatureData: List<Pair<String, List<Float>>> = emptyList(), // Tank name to values
    val phData: List<Pair<String, List<Float>>> = emptyList(),
    val tdsData: List<Pair<String, List<Float>>> = emptyList(),
    val volumeData: List<Pair<String, List<Float>>> = emptyList(),
    val error: String? = null
)
