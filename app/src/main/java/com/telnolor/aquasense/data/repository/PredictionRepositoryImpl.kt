/*
 * Fetches a prediction for one tank and maps the transfer object into the domain WaterPrediction,
 * copying each field and rebuilding each alert as an Alert. The outcome is wrapped in a Result:
 * success with the mapped model, and failure for a non-2xx status or any exception.
 */
package com.telnolor.aquasense.data.repository

import com.telnolor.aquasense.data.model.Alert
import com.telnolor.aquasense.data.model.PredictionData
import com.telnolor.aquasense.data.model.WaterPrediction
import com.telnolor.aquasense.data.remote.api.AquasenseApi
import com.telnolor.aquasense.domain.repository.PredictionRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PredictionRepositoryImpl @Inject constructor(
    private val api: AquasenseApi
) : PredictionRepository {

    override suspend fun getPrediction(tankId: String): Result<WaterPrediction> {
        return try {
            val response = api.getPrediction(tankId)
            if (response.isSuccessful) {
                // A 2xx response without a body makes the non-null assertion throw a
                // NullPointerException. The catch below turns that into a failed Result.
                response.body()!!.let { dto ->
                    val prediction = WaterPrediction(
                        tankId = dto.tankId,
                        prediction = PredictionData(
                            waterQuality = dto.prediction.waterQuality,
                            recommendations = dto.prediction.recommendations,
                            alerts = dto.prediction.alerts.map { 
                                // Alerts keep their order, and an empty alert list maps to an
                                // empty list.
                                Alert(it.type, it.message, it.severity) 
                            }
                        ),
                        confidence = dto.confidence,
                        timestamp = dto.timestamp
                    )
                    Result.success(prediction)
                }
            } else {
                Result.failure(Exception("Não foi possível carregar as previsões. Tente novamente."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
