package com.telnolor.aquasense.domain.repository

import com.telnolor.aquasense.data.model.WaterPrediction

/**
 * Domain layer interface for water prediction operations
 */
interface PredictionRepository {
    /**
     * A successful result may still hold null when the tank has no prediction.
     */
    suspend fun getPrediction(tankId: String): Result<WaterPrediction?>
}
