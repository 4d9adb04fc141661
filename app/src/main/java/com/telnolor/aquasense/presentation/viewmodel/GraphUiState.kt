package com.telnolor.aquasense.presentation.viewmodel

import com.telnolor.aquasense.data.model.Tank

/**
 * Each series pairs a time label with one value per selected tank, in the order of the selection.
 * Empty lists are the defaults before any data is set.
 */
data class GraphUiState(
    val isLoading: Boolean = false,
    val tanks: List<Tank> = emptyList(),
    val selectedTankNames: List<String> = emptyList(),
    val temperature: List<Pair<String, List<Float>>> = emptyList(), // Time label to values
    val ph: List<Pair<String, List<Float>>> = emptyList(),
    val tds: List<Pair<String, List<Float>>> = emptyList(),
    val volume: List<Pair<String, List<Float>>> = emptyList(),
    val error: String? = null
)
