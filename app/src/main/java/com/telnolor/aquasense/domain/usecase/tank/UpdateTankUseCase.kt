/*
 * Validates a tank edit and passes it to the repository, returning a Result with either the
 * repository's outcome or a failure carrying a Portuguese user message. Checks run in a fixed
 * order, so only the first broken rule is reported.
 */
package com.telnolor.aquasense.domain.usecase.tank

import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.domain.repository.TankRepository

import javax.inject.Inject

class UpdateTankUseCase @Inject constructor(
    private val tankRepository: TankRepository
) {
    suspend operator fun invoke(
        tankId: String,
        name: String,
        volume: Double,
        number: Double
    ): Result<Tank> {
        return try {
            if (tankId.isBlank()) {
                return Result.failure(Exception("ID do aquário é obrigatório"))
            }

            if (name.isBlank()) {
                return Result.failure(Exception("Nome do aquário é obrigatório"))
            }
            // A name like " a " passes the blank check but trims to length 1, so it fails here.
            if (name.trim().length < 2) {
                return Result.failure(Exception("Nome deve ter pelo menos 2 caracteres"))
            }
            // The maximum is measured on the untrimmed name, so surrounding spaces count toward
            // the 50.
            if (name.length > 50) {
                return Result.failure(Exception("Nome muito longo (máximo 50 caracteres)"))
            }
            if (volume <= 0) {
                return Result.failure(Exception("Volume deve ser maior que zero"))
            }
            if (volume > 10000) {
                return Result.failure(Exception("Volume muito grande (máximo 10.000 litros)"))
            }
            if (number <= 0) {
                return Result.failure(Exception("Número do aquário deve ser maior que zero"))
            }

            // Only the trimmed name is stored.
            tankRepository.updateTank(tankId, name.trim(), volume, number)
        } catch (e: Exception) {
            // Any exception from the repository is replaced by one generic message, and the
            // original cause is dropped.
            Result.failure(Exception("Não foi possível atualizar o tanque. Tente novamente."))
        }
    }
}
