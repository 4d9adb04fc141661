/*
 * Looks up a tank by its trimmed name after rejecting a blank one. It returns the repository's
 * Result unchanged, or a generic failure if the call throws.
 */
package com.telnolor.aquasense.domain.usecase.tank

import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.domain.repository.TankRepository
import javax.inject.Inject

class GetTankByNameUseCase @Inject constructor(
    private val tankRepository: TankRepository
) {
    suspend operator fun invoke(tankName: String): Result<Tank> {
        if (tankName.isBlank()) {
            return Result.failure(Exception("Nome do aquário é obrigatório"))
        }

        return try {
            tankRepository.getTankByName(tankName.trim())
        } catch (e: Exception) {
            Result.failure(Exception("Não foi possível encontrar o tanque solicitado."))
        }
    }
}
