/*
 * Exposes tank create, list, update and delete operations to the UI as one observable state,
 * backed by an injected TankRepository. Each operation launches a coroutine in viewModelScope,
 * raises isLoading, awaits a Result from the repository and copies the outcome into the shared
 * state. Update and delete first look the tank up by name to obtain its id before acting on it.
 * The flags isCreated, isUpdated and isDeleted stay true until the matching reset method clears
 * them, and an error message stays until clearError or a later operation replaces it.
 */
package com.telnolor.aquasense.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telnolor.aquasense.domain.repository.TankRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel para gerenciar operações de tanque
 */
@HiltViewModel
class TankViewModel @Inject constructor(
    private val tankRepository: TankRepository
) : ViewModel() {

    /**
     * Single shared state that every method replaces with a copy, so fields a method does not
     * touch, such as the loaded tank list, carry over from one operation to the next.
     */
    private val _uiState = MutableStateFlow(TankUiState())
    val uiState: StateFlow<TankUiState> = _uiState.asStateFlow()

    fun createTank(name: String, volume: Double, number: Double, userId: String) {
        viewModelScope.launch {
            // Clearing the error before the call keeps an earlier failure message from showing
            // while this request is loading.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // Only isSuccess is checked, and the failure's exception is not read, so the UI always
            // receives the same fixed message whatever went wrong.
            val result = tankRepository.createTank(name, volume, number, userId)
            if (result.isSuccess) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isCreated = true,
                    error = null
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isCreated = false,
                    error = "Não foi possível criar o tanque. Verifique os dados e tente novamente."
                )
            }
        }
    }

    fun loadTanks(userId: String) {
        viewModelScope.launch {
            // Unlike the other operations, this does not clear error, so an earlier message stays
            // in the state until this load succeeds or clearError runs.
            _uiState.value = _uiState.value.copy(isLoading = true)

            val result = tankRepository.getTanksByUser(userId)

            if (result.isSuccess) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    tanks = result.getOrNull() ?: emptyList(),
                    error = null
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Não foi possível carregar a lista de tanques. Tente novamente."
                )
            }
        }
    }

    fun updateTank(tankName: String, name: String, volume: Double, number: Double) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // tankName is the tank's current name, used only for the lookup, while name is the new
            // value; renaming tank "A" to "B" passes tankName "A" and name "B".
            val tankResult = tankRepository.getTankByName(tankName)
            if (tankResult.isFailure) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isUpdated = false,
                    error = "Não foi possível encontrar o tanque solicitado."
                )
                return@launch
            }

            val tank = tankResult.getOrNull() ?: return@launch
            val tankId = tank.id

            // A tank found without an id cannot be addressed by updateTank, so a null or empty id
            // is reported as its own error.
            if (tankId.isNullOrEmpty()) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isUpdated = false,
                    error = "ID do tanque não encontrado"
                )
                return@launch
            }

            // The update is keyed by the id found above, not by either name.
            val result = tankRepository.updateTank(tankId, name, volume, number)

            if (result.isSuccess) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isUpdated = true,
                    error = null
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isUpdated = false,
                    error = "Não foi possível atualizar os dados do tanque. Tente novamente."
                )
            }
        }
    }

    /**
     * Clears the one-shot creation flag once it has been acted on, so a later state emission does
     * not report the same creation twice.
     */
    fun resetTankCreated() {
        _uiState.value = _uiState.value.copy(isCreated = false)
    }

    fun deleteTank(tankName: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // Same name-to-id lookup as in updateTank, with its own not-found message.
            val tankResult = tankRepository.getTankByName(tankName)
            if (tankResult.isFailure) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isDeleted = false,
                    error = "Não foi possível encontrar o tanque para remoção."
                )
                return@launch
            }

            val tank = tankResult.getOrNull() ?: return@launch
            val tankId = tank.id

            if (tankId.isNullOrEmpty()) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isDeleted = false,
                    error = "ID do tanque não encontrado"
                )
                return@launch
            }

            // The delete is keyed by the id found above, not by the name.
            val result = tankRepository.deleteTank(tankId)

            if (result.isSuccess) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isDeleted = true,
                    error = null
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isDeleted = false,
                    error = "Não foi possível remover o tanque. Tente novamente."
                )
            }
        }
    }

    fun resetTankUpdated() {
        _uiState.value = _uiState.value.copy(isUpdated = false)
    }

    fun resetTankDeleted() {
        _uiState.value = _uiState.value.copy(isDeleted = false)
    }

    /**
     * Clears only the message and leaves the loading and result flags as they are.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
