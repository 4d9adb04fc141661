package com.telnolor.aquasense.domain.usecase.fish

import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.domain.repository.FishRepository
import javax.inject.Inject

/**
 * Use case para obter todos os peixes de um usuário.
 * 
 * Contratos:
 * - Input: userId - identificador do usuário proprietário dos peixes
 * - Retorno: Result<List<Fish>> com a lista de peixes do usuário ou erro
 * 
 * Validações:
 * - userId não pode estar vazio
 */
class GetFishesByUserUseCase @Inject constructor(
    private val fishRepository: FishRepository
) {
    /**
     * Obtém a lista de peixes de um usuário.
     * 
     * @param userId identificador do usuário
     * @return Result<List<Fish>> com a lista de peixes ou erro
     */
    suspend operator fun invoke(userId: String): Result<List<Fish>> {
        if (userId.isBlank()) {
            return Result.failure(Exception("ID do usuário é obrigatório"))
        }
        // Unlike the other fish use cases, the exception message is dropped and a fixed message is
        // returned, so the cause does not reach the caller.
        return try {
            fishRepository.getFishesByUser(userId)
        } catch (e: Exception) {
            Result.failure(Exception("Não foi possível carregar a lista de peixes."))
        }
    }
}
