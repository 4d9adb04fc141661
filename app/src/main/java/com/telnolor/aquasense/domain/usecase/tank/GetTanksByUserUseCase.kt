/*
 * Loads a user's tanks from the repository and returns them newest first by createdAt. A
 * repository failure is passed through as it is, and a thrown exception becomes a generic failure.
 */
package com.telnolor.aquasense.domain.usecase.tank

import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.domain.repository.TankRepository
import javax.inject.Inject

class GetTanksByUserUseCase @Inject constructor(
    private val tankRepository: TankRepository
) {
    suspend operator fun invoke(userId: String): Result<List<Tank>> {
        if (userId.isBlank()) {
            return Result.failure(Exception("ID do usuário é obrigatório"))
        }

        return try {
            val result = tankRepository.getTanksByUser(userId)

            if (result.isSuccess) {
                val tanks = result.getOrThrow()

                // A null createdAt becomes an empty string, so those tanks end up after every tank
                // with a non-empty createdAt.
                val sortedTanks = tanks.sortedByDescending { it.createdAt ?: "" }

                Result.success(sortedTanks)
            } else {
                result
            }
        } catch (e: Exception) {
            Result.failure(Exception("Não foi possível carregar a lista de tanques."))
        }
    }
}
