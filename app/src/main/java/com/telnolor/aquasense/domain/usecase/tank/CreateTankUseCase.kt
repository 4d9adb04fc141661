/*
 * Validates the inputs for a new tank, rejects a name that another tank already uses, and creates
 * the tank through the repository. Each check returns a failure Result with a user-facing message
 * before any repository call. The name is trimmed for both the lookup and the creation. Any
 * exception during lookup or creation becomes one generic failure message.
 */
package com.telnolor.aquasense.domain.usecase.tank

import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.domain.repository.TankRepository
import javax.inject.Inject

class CreateTankUseCase @Inject constructor(
    private val tankRepository: TankRepository
) {
    suspend operator fun invoke(
        name: String,
        volume: Double,
        number: Double,
        userId: String
    ): Result<Tank> {
        if (name.isBlank()) {
            return Result.failure(Exception("Nome do aquário é obrigatório"))
        }

        // This checks the trimmed length, so "  a  " fails here even though it is not blank.
        if (name.trim().length < 2) {
            return Result.failure(Exception("Nome deve ter pelo menos 2 caracteres"))
        }

        // This limit applies to the untrimmed name, so surrounding spaces count toward the 50.
        if (name.length > 50) {
            return Result.failure(Exception("Nome muito longo (máximo 50 caracteres)"))
        }

        if (volume <= 0) {
            return Result.failure(Exception("Volume deve ser maior que zero"))
        }

        if (volume > 10000.0) {
            return Result.failure(Exception("Volume muito grande (máximo 10.000 litros)"))
        }

        if (number <= 0) {
            return Result.failure(Exception("Número do aquário deve ser maior que zero"))
        }

        if (userId.isBlank()) {
            return Result.failure(Exception("ID do usuário é obrigatório"))
        }

        return try {
            val trimmedName = name.trim()

            val existingTank = tankRepository.getTankByName(trimmedName)
            // Any success counts as a duplicate, and any failure, whatever its cause, lets
            // creation go ahead.
            if (existingTank.isSuccess) {
                return Result.failure(Exception("Já existe um aquário com este nome"))
            }

            tankRepository.createTank(trimmedName, volume, number, userId)
        } catch (e: Exception) {
            Result.failure(Exception("Não foi possível criar o tanque. Tente novamente."))
        }
    }
}
