package com.telnolor.aquasense.domain.usecase.fish

import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.domain.repository.FishRepository
import javax.inject.Inject

/**
 * Use case para atualizar informações de um peixe existente.
 * 
 * Contratos:
 * - Input: fishId (String) e dados do peixe atualizados
 * - Retorno: Result<Fish> com o peixe atualizado ou erro
 */
class UpdateFishUseCase @Inject constructor(
    private val fishRepository: FishRepository
) {
    /**
     * Atualiza informações de um peixe.
     * 
     * @param fishId ID do peixe a ser atualizado
     * @param nome Novo nome do peixe (obrigatório, não vazio, até 15 caracteres)
     * @param idade Nova idade do peixe (deve ser >= 0)
     * @param especie Nova espécie do peixe (obrigatória, não vazio)
     * @param peso Novo peso do peixe (deve ser > 0)
     * @param quantidade Nova quantidade do peixe (deve ser >= 1)
     * @return Result<Fish> com o peixe atualizado ou erro descritivo
     */
    suspend operator fun invoke(
        fishId: String,
        nome: String,
        idade: Int,
        especie: String,
        peso: Float,
        quantidade: Int
    ): Result<Fish> {
        // Validações de entrada
        if (fishId.isBlank()) {
            return Result.failure(
                Exception("ID do peixe é obrigatório")
            )
        }
        
        if (nome.isBlank()) {
            return Result.failure(
                Exception("Nome do peixe é obrigatório")
            )
        }
        
        // Same 15-character rule as creation, measured after trimming, so a name accepted at
        // creation is never rejected here for length.
        if (nome.trim().length > 15) {
            return Result.failure(
                Exception("Nome muito longo (máximo 15 caracteres)")
            )
        }
        
        if (idade < 0) {
            return Result.failure(
                Exception("Idade deve ser maior ou igual a 0")
            )
        }
        
        if (especie.isBlank()) {
            return Result.failure(
                Exception("Espécie do peixe é obrigatória")
            )
        }
        
        // As in creation, NaN is not caught by this comparison; only zero and negative weights are
        // rejected.
        if (peso <= 0) {
            return Result.failure(
                Exception("Peso deve ser maior que 0")
            )
        }
        
        // Unlike creation, no userId is taken or checked, so ownership of fishId is not verified
        // in this use case.
        if (quantidade < 1) {
            return Result.failure(
                Exception("Quantidade deve ser maior ou igual a 1")
            )
        }
        
        // Name and species are trimmed before the update; a failure Result from the repository is
        // returned as is, and only thrown exceptions are wrapped with the prefix.
        return try {
            fishRepository.updateFish(
                fishId = fishId,
                nome = nome.trim(),
                idade = idade,
                especie = especie.trim(),
                peso = peso,
                quantidade = quantidade
            )
        } catch (e: Exception) {
            Result.failure(
                Exception("Erro ao atualizar peixe: ${e.message}")
            )
        }
    }
}
