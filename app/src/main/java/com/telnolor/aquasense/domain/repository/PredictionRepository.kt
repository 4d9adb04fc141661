package com.telnolor.aquasense.domain.repository

import com.telnolor.aquasense.data.model.WaterPrediction

/**
 * Domain layer interface for water prediction operations
 */
interface PredictionRepository {
    suspend fun getPrediction(tankId: String): Result<WaterPrediction>
}
