package com.telnolor.aquasense.domain.usecase.fish

import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.domain.repository.FishRepository
import javax.inject.Inject

/**
 * Use case para buscar um peixe pelo nome.
 * - Input: fishName (String) - nome do peixe
 * - Retorno: Result<Fish> com os dados do peixe ou erro
 */
class GetFishByNameUseCase @Inject constructor(
    private val fishRepository: FishRepository
) {
    suspend operator fun invoke(fishName: String): Result<Fish> {
        if (fishName.isBlank()) {
            return Result.failure(Exception("Nome do peixe é obrigatório"))
        }

        return try {
            // The lookup uses the trimmed name, so a search with surrounding spaces matches the
            // name as stored by the create and update use cases, which trim too.
            fishRepository.getFishByName(fishName.trim())
        } catch (e: Exception) {
            Result.failure(Exception("Erro ao buscar peixe: ${e.message}"))
        }
    }
}
