package com.telnolor.aquasense.domain.usecase.fish

import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.domain.repository.FishRepository
import javax.inject.Inject

/**
 * Use case para criar um novo peixe no aquário.
 * 
 * Contratos:
 * - Input: Dados do peixe e userId
 * - Retorno: Result<Fish> com o peixe criado ou erro descritivo
 * - Validações: Campos obrigatórios, limites de tamanho
 */
class CreateFishUseCase @Inject constructor(
    private val fishRepository: FishRepository
) {
    /**
     * Cria um novo peixe.
     * 
     * @param nome Nome do peixe (obrigatório, não vazio, até 15 caracteres)
     * @param idade Idade do peixe (deve ser >= 0)
     * @param especie Espécie do peixe (obrigatória, não vazio)
     * @param peso Peso do peixe (deve ser > 0)
     * @param quantidade Quantidade do peixe (deve ser >= 1)
     * @param userId ID do usuário (obrigatório)
     * @return Result<Fish> com o peixe criado ou erro descritivo
     */
    suspend operator fun invoke(
        nome: String,
        idade: Int,
        especie: String,
        peso: Float,
        quantidade: Int,
        userId: String
    ): Result<Fish> {
        // Validações de entrada
        if (nome.isBlank()) {
            return Result.failure(
                Exception("Nome do peixe é obrigatório")
            )
        }
        
        // The limit is checked on the trimmed name, so "  Nemo  " counts as 4 characters;
        // surrounding spaces never push a name over 15.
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
        
        // A Float NaN fails every comparison, so NaN passes this check and reaches the repository;
        // zero and negatives are rejected.
        if (peso <= 0) {
            return Result.failure(
                Exception("Peso deve ser maior que 0")
            )
        }
        
        if (quantidade < 1) {
            return Result.failure(
                Exception("Quantidade deve ser maior ou igual a 1")
            )
        }
        
        // Checks run in a fixed order and the first failure returns, so only one error message is
        // reported even when several fields are invalid.
        if (userId.isBlank()) {
            return Result.failure(
                Exception("ID do usuário é obrigatório")
            )
        }
        
        // Both text fields are trimmed before storage, matching the trimmed length check above;
        // userId is passed as given.
        return try {
            fishRepository.createFish(
                nome = nome.trim(),
                idade = idade,
                especie = especie.trim(),
                peso = peso,
                quantidade = quantidade,
                userId = userId
            )
        } catch (e: Exception) {
            // A failure Result returned by the repository passes through unchanged; only thrown
            // exceptions get the "Erro ao criar peixe" prefix.
            Result.failure(
                Exception("Erro ao criar peixe: ${e.message}")
            )
        }
    }
}
