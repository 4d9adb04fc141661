/*
 * Loads every sensor reading for a tank and returns them newest first. A blank id fails without
 * calling the repository, and a thrown exception becomes a failure that carries its message.
 */
package com.telnolor.aquasense.domain.usecase.sensor

import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.domain.repository.SensorRepository
import javax.inject.Inject

class GetAllSensorDataUseCase @Inject constructor(
    private val sensorRepository: SensorRepository
) {

    suspend operator fun invoke(tankId: String): Result<List<SensorData>> {

        if (tankId.isBlank()) {
            return Result.failure(Exception("ID do aquário é obrigatório"))
        }

        return try {
            // map sorts only a successful list, so a failure passes through unchanged. createdAt
            // is compared as text, so the order matches time order only when all timestamps share
            // one format.
            val result = sensorRepository.getAllSensorData(tankId)

            // Newest readings first; entries without a timestamp sort last
            result.map { data ->
                data.sortedByDescending { it.createdAt ?: "" }
            }
        } catch (e: Exception) {
            Result.failure(Exception("Erro ao buscar todos os dados dos sensores: ${e.message}"))
        }
    }
}
