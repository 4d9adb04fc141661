/*
 * Validates a tank's sensor reading against hard bounds and passes it to the sensor repository,
 * returning the repository's Result. A value outside those bounds returns a failure before the
 * repository is called. A value inside them but outside the ideal tropical ranges only prints a
 * warning and is still saved.
 */
package com.telnolor.aquasense.domain.usecase.sensor

import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.domain.repository.SensorRepository
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

class UpdateSensorDataUseCase @Inject constructor(
    private val sensorRepository: SensorRepository
) {
    suspend operator fun invoke(
        tankId: String,
        temperature: Double,
        ph: Double,
        tds: Double
    ): Result<SensorData> {
        if (tankId.isBlank()) {
            return Result.failure(Exception("ID do aquário é obrigatório"))
        }

        // The bounds are inclusive: -10 and 50 pass, and 50.1 fails.
        if (temperature < -10 || temperature > 50) {
            return Result.failure(Exception("Temperatura inválida (deve estar entre -10°C e 50°C)"))
        }

        if (ph < 0 || ph > 14) {
            return Result.failure(Exception("pH inválido (deve estar entre 0 e 14)"))
        }

        if (tds < 0 || tds > 5000) {
            return Result.failure(Exception("TDS inválido (deve estar entre 0 e 5000 ppm)"))
        }

        return try {
            // This runs before the save and never throws, so a reading of 30°C is stored after a
            // warning is printed.
            checkIdealRanges(temperature, ph, tds)

            sensorRepository.updateSensorData(tankId, temperature, ph, tds)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception from the repository is wrapped so callers always receive a
            // Result, with the original message appended.
            Result.failure(Exception("Erro ao atualizar dados dos sensores: ${e.message}"))
        }
    }

    private fun checkIdealRanges(temperature: Double, ph: Double, tds: Double) {
        // Limites típicos para aquários de peixes tropicais
        // Temperatura: 22-28°C
        if (temperature < 22 || temperature > 28) {
            println("⚠️ Temperatura fora da faixa ideal (22-28°C): ${temperature}°C")
        }

        // pH: 6.5-7.5
        if (ph < 6.5 || ph > 7.5) {
            println("⚠️ pH fora da faixa ideal (6.5-7.5): $ph")
        }

        // TDS: menor que 300 ppm é ideal para aquários
        if (tds > 300) {
            println("⚠️ TDS alto (ideal < 300 ppm): $tds ppm")
        }
    }
}
