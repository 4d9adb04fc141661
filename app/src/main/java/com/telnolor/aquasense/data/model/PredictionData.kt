/*
 * Pairs a water-quality label with recommendations and Alert entries.
 */
package com.telnolor.aquasense.data.model

data class PredictionData(
    val waterQuality: String,
    val recommendations: List<String>,
    val alerts: List<Alert>
)
