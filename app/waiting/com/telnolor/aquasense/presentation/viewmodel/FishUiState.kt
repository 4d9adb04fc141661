package com.telnolor.aquasense.presentation.viewmodel

import com.telnolor.aquasense.data.model.Fish

/**
 * fishCreated, fishUpdated and fishDeleted are separate one-shot result flags, and none of them
 * resets on its own.
 */
data class FishUiState(
    val isLoading: Boolean = false,
    val fishes: List<Fish> = emptyList(),
    val fishCreated: Boolean = false,
    val fishUpdated: Boolean = false,
    val fishDeleted: Boolean = false,
    val error: String? = null
)
