/*
 * Holds the fish screen's state in one StateFlow and runs create, load, update and delete requests
 * against the repository inside viewModelScope. Each request sets isLoading, waits for the
 * repository's Result, then copies the current state with either a success flag or an error
 * message. The isFishCreated, isFishUpdated and isFishDeleted flags stay true until the UI calls
 * the matching reset function, so the observer must clear them after reacting. Update and delete
 * may first look the fish up by name through getFishByName to get its document id.
 */
package com.telnolor.aquasense.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.domain.repository.FishRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Every change goes through copy, so fields an operation does not touch keep their old values;
 * fishes is replaced only by loadFishes.
 */
data class FishUiState(
    val isLoading: Boolean = false,
    val fishes: List<Fish> = emptyList(),
    val isFishCreated: Boolean = false,
    val isFishUpdated: Boolean = false,
    val isFishDeleted: Boolean = false,
    val errorMessage: String? = null
)

@HiltViewModel
class FishViewModel @Inject constructor(
    private val fishRepository: FishRepository
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; observers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(FishUiState())
    val uiState: StateFlow<FishUiState> = _uiState.asStateFlow()

    fun createFish(
        nome: String,
        idade: Int,
        especie: String,
        peso: Float,
        quantidade: Int,
        userId: String
    ) {
        viewModelScope.launch {
            // Clearing errorMessage here stops an earlier failure from showing while the new
            // attempt runs.
            _uiState.value = _uiState.value.copy(
                isLoading = true, 
                errorMessage = null
            )
            
            fishRepository.createFish(nome, idade, especie, peso, quantidade, userId)
                .onSuccess {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, 
                        isFishCreated = true,
                        errorMessage = null
                    )
                }
                .onFailure {
                    // The repository's exception is dropped and a fixed message is shown instead.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, 
                        isFishCreated = false,
                        errorMessage = "Não foi possível adicionar o peixe. Verifique os dados e tente novamente."
                    )
                }
        }
    }

    /**
     * Must be called once the UI has handled creation, or every later observation still sees
     * isFishCreated as true.
     */
    fun resetFishCreated() {
        _uiState.value = _uiState.value.copy(isFishCreated = false)
    }

    fun loadFishes(userId: String) {
        viewModelScope.launch {
            // Unlike the other operations, errorMessage is not cleared here, so an earlier error
            // stays visible until the load finishes.
            _uiState.value = _uiState.value.copy(isLoading = true)
            
            fishRepository.getFishesByUser(userId)
                .onSuccess { fishes ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        fishes = fishes,
                        errorMessage = null
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = "Não foi possível carregar a lista de peixes. Tente novamente."
                    )
                }
        }
    }

    fun updateFish(
        fishId: String,
        nome: String,
        idade: Int,
        especie: String,
        peso: Float,
        quantidade: Int
    ) {
        viewModelScope.launch {
            // An id shorter than 20 characters is first treated as a name. For example, "Tilapia"
            // (7 characters) goes through getFishByName, while a 20-character id goes straight to
            // updateFishById.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            
            // fishId com menos de 20 caracteres é tratado como nome do peixe
            if (fishId.length < 20) {
                // Buscar peixe pelo nome para obter o seu ID
                fishRepository.getFishByName(fishId)
                    .onSuccess { fish ->
                        val documentId = fish.id ?: fishId
                        // If the fish that was found has a null id, the original string is used.
                        // Because the lookup's failure branch also calls updateFishById, a failed
                        // lookup never shows an error of its own. Only the update's result reaches
                        // the state.
                        updateFishById(documentId, nome, idade, especie, peso, quantidade)
                    }
                    .onFailure {
                        // Se não encontrar, tentar usar fishId diretamente
                        updateFishById(fishId, nome, idade, especie, peso, quantidade)
                    }
            } else {
                // Usa fishId diretamente como ID
                updateFishById(fishId, nome, idade, especie, peso, quantidade)
            }
        }
    }
    
    /**
     * This is suspend so it runs inside the coroutine started by updateFish, and it is the only
     * place on the update path that sets isLoading back to false.
     */
    private suspend fun updateFishById(
        fishId: String,
        nome: String,
        idade: Int,
        especie: String,
        peso: Float,
        quantidade: Int
    ) {
        fishRepository.updateFish(
            fishId = fishId,
            nome = nome,
            idade = idade,
            especie = especie,
            peso = peso,
            quantidade = quantidade
        )
        .onSuccess {
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isFishUpdated = true,
                errorMessage = null
            )
        }
        .onFailure {
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isFishUpdated = false,
                errorMessage = "Não foi possível atualizar os dados do peixe. Tente novamente."
            )
        }
    }

    /**
     * The argument is a name, not an id. The lookup failure, a missing id and a failed delete each
     * set isLoading to false and isFishDeleted to false.
     */
    fun deleteFish(fishName: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            
            // Buscar peixe pelo nome para obter o seu ID
            fishRepository.getFishByName(fishName)
                .onSuccess { fish ->
                    val documentId = fish.id
                    // A null or empty id skips the delete call entirely and reports an error.
                    if (documentId != null && documentId.isNotEmpty()) {
                        // The delete runs only after the lookup succeeds. Its failure shows the
                        // exception's own message when there is one, unlike create and update,
                        // which show fixed text.
                        fishRepository.deleteFish(documentId)
                            .onSuccess {
                                _uiState.value = _uiState.value.copy(
                                    isLoading = false,
                                    isFishDeleted = true,
                                    errorMessage = null
                                )
                            }
                            .onFailure { error ->
                                _uiState.value = _uiState.value.copy(
                                    isLoading = false,
                                    isFishDeleted = false,
                                    errorMessage = error.message ?: "Erro ao deletar peixe"
                                )
                            }
                    } else {
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isFishDeleted = false,
                            errorMessage = "ID do peixe não encontrado"
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isFishDeleted = false,
                        errorMessage = error.message ?: "Erro ao buscar peixe para deletar"
                    )
                }
        }
    }

    fun resetFishUpdated() {
        _uiState.value = _uiState.value.copy(isFishUpdated = false)
    }

    fun resetFishDeleted() {
        _uiState.value = _uiState.value.copy(isFishDeleted = false)
    }

    /**
     * Clears only the message and leaves the flags and the list as they are.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
}
