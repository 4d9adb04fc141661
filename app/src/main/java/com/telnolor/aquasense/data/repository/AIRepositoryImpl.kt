/*
 * Sends a neural prediction request through the API and wraps the outcome in a Result, printing
 * the inputs and the returned classification, scores and SHAP values to standard output. Every
 * path ends in a Result: success carries the body, and failure covers an empty body, a non-2xx
 * status, or any thrown exception.
 */
package com.telnolor.aquasense.data.repository

import com.telnolor.aquasense.data.remote.api.AquasenseApi
import com.telnolor.aquasense.data.remote.dto.NeuralPredictRequest
import com.telnolor.aquasense.data.remote.dto.NeuralPredictResponse
import com.telnolor.aquasense.domain.repository.AIRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AIRepositoryImpl @Inject constructor(
    private val api: AquasenseApi
) : AIRepository {

    override suspend fun getNeuralPrediction(request: NeuralPredictRequest): Result<NeuralPredictResponse> {
        return try {
            println("🤖 Enviando dados para neural-predict: temp=${request.temperatura}, ph=${request.ph}, tds=${request.tds}")
            
            val response = api.getNeuralPrediction(request)
            
            // A 2xx status with a null body skips the let block and yields the empty-response
            // failure. A non-2xx status gets a fixed message, and the server's error body is not
            // read.
            if (response.isSuccessful) {
                response.body()?.let { aiResponse ->
                    println("✅ Resposta da IA recebida: ${aiResponse.classificacao}")
                    println("📊 Scores: pH=${aiResponse.scoresPercent.ph}%, TDS=${aiResponse.scoresPercent.tds}%, Temp=${aiResponse.scoresPercent.temperatura}%")
                    println("🔍 SHAP values: pH=${aiResponse.shap.ph}, TDS=${aiResponse.shap.tds}, Temp=${aiResponse.shap.temperatura}")
                    
                    Result.success(aiResponse)
                } ?: Result.failure(Exception("Resposta vazia da API neural-predict"))
            } else {
                Result.failure(Exception("Não foi possível obter análise de IA. Tente novamente."))
            }
        } catch (e: Exception) {
            println("❌ Erro ao chamar neural-predict: ${e.message}")
            e.printStackTrace()
            Result.failure(e)
        }
    }
}
