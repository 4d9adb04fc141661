/*
 * Immutable record that links one tank id to a prediction, its confidence and a timestamp.
 */
package com.telnolor.aquasense.data.model

data class WaterPrediction(
    val tankId: String,
    val prediction: PredictionData,
    val confidence: Double,
    val timestamp: String
)
