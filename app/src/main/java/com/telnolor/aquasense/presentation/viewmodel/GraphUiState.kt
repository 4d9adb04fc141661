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
    val temperature: List<Pair<String, List<Float>>> = emptyList(), // Tank name to values
    val ph: List<Pair<String, List<Float>>> = emptyList(),
    val tds: List<Pair<String, List<Float>>> = emptyList(),
    val volume: List<Pair<String, List<Float>>> = emptyList(),
    val error: String? = null
)
