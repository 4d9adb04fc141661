/*
 * Declares one suspend call returning a neural prediction response, or failure, wrapped in Result.
 */
package com.telnolor.aquasense.domain.repository

import com.telnolor.aquasense.data.remote.dto.NeuralPredictRequest
import com.telnolor.aquasense.data.remote.dto.NeuralPredictResponse

interface AIRepository {
    suspend fun getNeuralPrediction(request: NeuralPredictRequest): Result<NeuralPredictResponse>
}
