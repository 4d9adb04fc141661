package com.telnolor.aquasense.domain.usecase.fish

import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.domain.repository.FishRepository
import javax.inject.Inject

/**
 * Caso de uso responsável por recuperar e ordenar peixes de um aquário.
 * 
 * Esta classe coordena a obtenção da lista de peixes de um aquário específico através do
 * FishRepository e aplica ordenação alfabética independente de maiúsculas/minúsculas. A ordenação
 * é aplicada após a obtenção bem-sucedida dos dados.
 * Erros de validação e de repositório são convertidos em Result.failure com mensagens em português.
 */
class GetFishByTankUseCase @Inject constructor(
	private val fishRepository: FishRepository
) {
	/**
	 * Busca todos os peixes de um aquário e os retorna ordenados por nome.
	 * 
	 * O parâmetro tankId deve ser um identificador não vazio. Em caso de sucesso, o Result
	 * contém a lista de peixes ordenada alfabeticamente pelo nome, ignorando diferenças entre
	 * maiúsculas e minúsculas. Em caso de falha na validação ou no repositório, o Result retorna
	 * uma falha com mensagem descritiva em português.
	 * 
	 * @param tankId identificador único do aquário
	 * @return Result.success com lista de peixes ordenada por nome ou Result.failure com mensagem de
	 * erro
	 */
	suspend operator fun invoke(tankId: String): Result<List<Fish>> {
		if (tankId.isBlank()) {
			return Result.failure(Exception("ID do aquário é obrigatório"))
		}

		// The repository call is guarded on its own so a thrown exception returns at once and the
		// sorting step never runs on missing data.
		val result = try {
			fishRepository.getFishByTank(tankId)
		} catch (exception: Exception) {
			return Result.failure(Exception("Erro ao buscar peixes: ${exception.message}"))
		}

		// Result.map does not catch exceptions thrown by its lambda, so this try turns a failure
		// while sorting into a failure Result; a failure from the repository passes through
		// unchanged.
		return try {
			// Sorting lowercases names, so "betta" and "Guppy" order as b before G rather than by
			// code point; the sort is stable, so equal names keep repository order.
			result.map { fishes ->
				fishes.sortedBy { it.name.lowercase() }
			}
		} catch (exception: Exception) {
			Result.failure(Exception("Erro ao buscar peixes: ${exception.message}"))
		}
	}
}
