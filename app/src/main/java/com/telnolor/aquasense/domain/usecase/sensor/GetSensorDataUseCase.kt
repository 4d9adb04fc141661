/*
 * Fetches one sensor reading for a tank, rejecting a blank id first. On success it checks
 * temperature, pH and TDS against fixed ranges and prints a warning for each value outside its
 * range. Warnings never change the outcome: the repository's Result is returned as is, and only a
 * thrown exception is turned into a failure.
 */
package com.telnolor.aquasense.domain.usecase.sensor

import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.domain.repository.SensorRepository
import javax.inject.Inject

class GetSensorDataUseCase @Inject constructor(
    private val sensorRepository: SensorRepository
) {

    suspend operator fun invoke(tankId: String): Result<SensorData> {

        if (tankId.isBlank()) {
            return Result.failure(Exception("ID do aquário é obrigatório"))
        }

        return try {
            val result = sensorRepository.getSensorData(tankId)

            result.onSuccess { sensorData ->
                validateSensorData(sensorData)
            }

            result
        } catch (e: Exception) {
            Result.failure(Exception("Erro ao buscar dados dos sensores: ${e.message}"))
        }
    }

    /**
     * The bounds are inclusive: pH 8.5 passes while 8.6 warns, and a temperature of 14.9 warns.
     * The checks are independent, so one reading can print up to three warnings.
     */
    private fun validateSensorData(data: SensorData) {
        if (data.temperature < 15.0 || data.temperature > 35.0) {
            println("⚠️ Temperatura fora da faixa normal: ${data.temperature}°C")
        }

        if (data.ph < 6.0 || data.ph > 8.5) {
            println("⚠️ pH fora da faixa normal: ${data.ph}")
        }

        if (data.tds < 0.0 || data.tds > 1000.0) {
            println("⚠️ TDS fora da faixa normal: ${data.tds} ppm")
        }
    }
}
