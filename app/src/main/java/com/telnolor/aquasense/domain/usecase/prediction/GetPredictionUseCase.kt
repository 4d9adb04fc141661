/*
 * Fetches a tank's water prediction and returns the repository's Result unchanged. A blank tank id
 * fails before the repository is called. On success, processPrediction prints confidence,
 * high-severity alerts, water quality and the recommendation count to standard output. A thrown
 * exception becomes a failure that wraps the original message.
 */
package com.telnolor.aquasense.domain.usecase.prediction

import com.telnolor.aquasense.data.model.WaterPrediction
import com.telnolor.aquasense.domain.repository.PredictionRepository
import javax.inject.Inject

class GetPredictionUseCase @Inject constructor(
    private val predictionRepository: PredictionRepository
) {

    suspend operator fun invoke(tankId: String): Result<WaterPrediction> {

        if (tankId.isBlank()) {
            return Result.failure(Exception("ID do aquário é obrigatório"))
        }

        return try {
            val result = predictionRepository.getPrediction(tankId)

            // onSuccess runs processPrediction only for a success, so a failure from the
            // repository passes through untouched.
            result.onSuccess { prediction ->
                processPrediction(prediction)
            }

            result
        } catch (e: Exception) {
            Result.failure(Exception("Erro ao obter predições: ${e.message}"))
        }
    }

    private fun processPrediction(prediction: WaterPrediction) {
        // Confidence is a fraction, so 0.65 is below 0.7 and prints 65% (multiplied by 100, then
        // truncated by toInt).
        if (prediction.confidence < 0.7) {
            println("⚠️ Predição com baixa confiança: ${(prediction.confidence * 100).toInt()}%")
        }

        val criticalAlerts =
            prediction.prediction.alerts.filter { alert ->
                alert.severity.lowercase() == "high"
            }

        if (criticalAlerts.isNotEmpty()) {
            println("🚨 ${criticalAlerts.size} alertas críticos encontrados!")
            criticalAlerts.forEach { alert ->
                println("   - ${alert.type}: ${alert.message}")
            }
        }

        println("💧 Qualidade da água: ${prediction.prediction.waterQuality}")

        if (prediction.prediction.recommendations.isNotEmpty()) {
            println("📋 ${prediction.prediction.recommendations.size} recomendações disponíveis")
        }
    }
}
