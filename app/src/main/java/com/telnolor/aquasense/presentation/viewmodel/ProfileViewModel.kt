/*
 * Holds the profile screen's state in one StateFlow and changes it from coroutines in
 * viewModelScope. Loading starts when the ViewModel is built. It fetches the current user and
 * swaps in a locally stored image for that user id. A second coroutine then fills the tank and
 * fish lists and their counts. Photo changes are staged in state as SET or REMOVE and only reach
 * storage through saveProfileChanges, which then calls finalizeProfileImage to write the final
 * path into the user. Profile and password updates go through the update use case, which replaces
 * the user on success or sets an error message on failure.
 */
package com.telnolor.aquasense.presentation.viewmodel

import android.content.Context
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.data.model.User
import com.telnolor.aquasense.domain.usecase.auth.GetCurrentUserUseCase
import com.telnolor.aquasense.domain.usecase.auth.UpdateUserUseCase
import com.telnolor.aquasense.domain.usecase.fish.GetFishesByUserUseCase
import com.telnolor.aquasense.domain.usecase.tank.GetTanksByUserUseCase
import com.telnolor.aquasense.utils.ProfileImageManager

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel para gerenciar estado do perfil do usuário
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val updateUserUseCase: UpdateUserUseCase,
    private val getTanksByUserUseCase: GetTanksByUserUseCase,
    private val getFishesByUserUseCase: GetFishesByUserUseCase,
    private val profileImageManager: ProfileImageManager,
    @ApplicationContext private val appContext: Context
) : ViewModel() {
    
    /**
     * Every write in this class replaces the whole value with a copy of the current one, so
     * collectors see each change as a new ProfileUiState.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /**
     * Only loadProfileData sets this job. Statistics and update coroutines are launched untracked,
     * so a reload does not cancel them.
     */
    private var loadJob: Job? = null
    
    init {
        // Loading begins as soon as Hilt creates the ViewModel, so the screen does not need to
        // request it; refreshProfile repeats it.
        loadProfileData()
    }
    
    /**
     * Carrega dados do perfil do usuário
     */
        fun loadProfileData() {
        // Every call cancels the load still running, so an older response cannot overwrite the
        // state after a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Clearing error here hides a message left by an earlier failure as soon as a new load
            // starts.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            try {
                // A load cancelled meanwhile writes nothing
                getCurrentUserUseCase.getUserProfile().also { ensureActive() }
                    .onSuccess { user ->
                        // Caminho local da imagem por user.id
                        val userId = user.id
                        // A user without an id never looks up a local image and keeps the
                        // profileImageUri it came with.
                        val localImage: String? = if (userId != null) {
                            val path = profileImageManager.getProfileImageUri(appContext, userId)
                            // A null or blank path counts as no local image. For example, if the
                            // manager returns "" for id "u1", mergedUser is the fetched user
                            // unchanged.
                            if (!path.isNullOrBlank()) path else null
                        } else null
                        val mergedUser = if (localImage != null) {
                            user.copy(profileImageUri = localImage)
                        } else user
                        
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            user = mergedUser
                        )
                        
                        // Carregar tanques e peixes para estatísticas
                        if (user.id != null) {
                            // Starts a separate coroutine, so isLoading is already false while
                            // tanks and fishes are still loading. A failure there sets
                            // uiState.error.
                            loadUserStatistics(user.id)
                        }
                    }
                    .onFailure { exception ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            error = "Erro ao carregar perfil: ${exception.message}"
                        )
                    }
            } catch (e: CancellationException) {
                // CancellationException is itself an Exception, so it must be caught first and
                // rethrown. Otherwise cancelling loadJob would be reported as "Erro inesperado".
                throw e
            } catch (e: Exception) {
                // Reached by exceptions thrown outside the Result, including ones raised inside
                // the onSuccess block, such as from getProfileImageUri.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Erro inesperado: ${e.message}"
                )
            }
        }
    }
    
    /**
     * Carrega estatísticas do usuário (tanques e peixes)
     */
    private fun loadUserStatistics(userId: String) {
        // Tanks and fishes load one after the other. A tank failure does not stop the fish load;
        // each failure sets the error, and whatever was loaded last time stays in the state.
        viewModelScope.launch {
            // Each use case returns a Result, so ordinary failures are handled in onFailure; this
            // try only sees exceptions thrown outside those Results.
            try {
                // Carregar tanques
                getTanksByUserUseCase(userId)
                    .onSuccess { tanks ->
                        _uiState.value = _uiState.value.copy(
                            tanks = tanks,
                            totalTanks = tanks.size
                        )
                    }
                    .onFailure { exception ->
                        println("❌ Erro ao carregar tanques: ${exception.message}")
                        // If the fish load also fails, its message overwrites this one, so only
                        // the last failure's text stays in error.
                        _uiState.value = _uiState.value.copy(error = "Erro ao carregar tanques: ${exception.message}")
                    }
                
                // Carregar peixes
                getFishesByUserUseCase(userId)
                    .onSuccess { fishes ->
                        _uiState.value = _uiState.value.copy(
                            fishes = fishes,
                            totalFishes = fishes.size
                        )
                    }
                    .onFailure { exception ->
                        println("❌ Erro ao carregar peixes: ${exception.message}")
                        _uiState.value = _uiState.value.copy(error = "Erro ao carregar peixes: ${exception.message}")
                    }
                    
            } catch (e: Exception) {
                // Exceptions reaching this catch are only printed and leave uiState unchanged.
                println("❌ Erro ao carregar estatísticas: ${e.message}")
            }
        }
    }
    
    /**
     * Recarrega os dados do perfil
     */
    fun refreshProfile() {
        // Behaves exactly like loadProfileData, including cancelling a load that is still running.
        loadProfileData()
    }
    
    /**
     * Prepara nova foto de perfil (aplicada ao salvar)
     */
    fun updateProfileImage(newImageUri: String?) {
        // Only stages the choice; storage and user are untouched until saveProfileChanges. Passing
        // null resets the action to NONE, which is not the same as requestRemoveProfileImage.
        _uiState.value = _uiState.value.copy(
            stagedProfileImageUri = newImageUri,
            stagedProfileImageAction = if (newImageUri != null) ProfileImageAction.SET else ProfileImageAction.NONE
        )
    }

    /**
     * Stages a deletion and drops any staged URI, so a pending SET is replaced.
     */
    fun requestRemoveProfileImage() {
        _uiState.value = _uiState.value.copy(
            stagedProfileImageUri = null,
            stagedProfileImageAction = ProfileImageAction.REMOVE
        )
    }

    /**
     * saveProfileChanges calls this after writing storage, passing the saved path or null after a
     * removal. It stores that value in the user and clears staging. With no user loaded, only the
     * staging is cleared.
     */
    fun finalizeProfileImage(finalPath: String?) {
        val current = _uiState.value.user
        if (current != null) {
            val updated = current.copy(profileImageUri = finalPath)
            _uiState.value = _uiState.value.copy(
                user = updated,
                stagedProfileImageUri = null,
                stagedProfileImageAction = ProfileImageAction.NONE
            )
        } else {
            _uiState.value = _uiState.value.copy(
                stagedProfileImageUri = null,
                stagedProfileImageAction = ProfileImageAction.NONE
            )
        }
    }

    /**
     * Discards a staged change without touching storage or the user.
     */
    fun clearStagedProfileImage() {
        _uiState.value = _uiState.value.copy(
            stagedProfileImageUri = null,
            stagedProfileImageAction = ProfileImageAction.NONE
        )
    }

    /**
     * Runs on the caller's thread, because saveProfileImage and deleteProfileImage are called
     * directly rather than in a coroutine. It returns false when no user is loaded, when the user
     * has no id for REMOVE or for a SET with a non-blank URI, or when an exception is thrown.
     * Otherwise it returns true.
     */
    fun saveProfileChanges(context: Context): Boolean {
        return try {
            val current = _uiState.value.user ?: run {
                println("❌ Nenhum usuário carregado para salvar")
                return false
            }

            // Aplicar mudanças de foto se houver
            when (_uiState.value.stagedProfileImageAction) {
                ProfileImageAction.SET -> {
                    val uriStr = _uiState.value.stagedProfileImageUri
                    // A SET with a null or blank URI writes nothing and skips finalize, then falls
                    // through to the reset below and returns true.
                    if (!uriStr.isNullOrBlank()) {
                        // This early return leaves the function before the reset below, so the
                        // staged action survives and can be retried.
                        val userId = current.id ?: return false
                        val localPath = profileImageManager.saveProfileImage(
                            context,
                            userId,
                            Uri.parse(uriStr)
                        )
                        finalizeProfileImage(localPath)
                    }
                }
                ProfileImageAction.REMOVE -> {
                    // A user without an id returns false before anything is deleted, and the
                    // REMOVE stays staged.
                    val userId = current.id ?: return false
                    profileImageManager.deleteProfileImage(context, userId)
                    finalizeProfileImage(null)
                }
                ProfileImageAction.NONE -> { /* nada */ }
            }

            println("✅ Alterações do perfil salvas localmente")
            // Needed for the NONE path and the blank-URI SET path, which never call
            // finalizeProfileImage.
            _uiState.value = _uiState.value.copy(
                stagedProfileImageAction = ProfileImageAction.NONE
            )
            true
        } catch (e: Exception) {
            println("❌ Erro ao salvar alterações: ${e.message}")
            false
        }
    }

    /** Atualiza o nome em edição (não persiste até salvar) */
    fun updateUserName(newName: String) {
        // Kept only in state; updateUserProfile clears it once an update succeeds.
        _uiState.value = _uiState.value.copy(tempUserName = newName)
    }
    
    /**
     * Atualiza dados do perfil
     */
    fun updateUserProfile(
        newName: String,
        newEmail: String,
        newAge: Int?,
        newCountry: String?
    ) {
        // This coroutine is untracked, so a concurrent loadProfileData does not cancel it, and
        // both may write isLoading and user.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            println("🔄 Tentando atualizar perfil com:")
            println("   - Nome: $newName")
            println("   - Email: $newEmail")
            println("   - Idade: $newAge")
            println("   - País: $newCountry")
            
            updateUserUseCase.updateProfile(newName, newEmail, newAge, newCountry)
                .onSuccess { updatedUser ->
                    // Atualizar estado local com dados atualizados
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        user = updatedUser,
                        error = null,
                        tempUserName = null
                    )
                    println("✅ Perfil atualizado com sucesso. Dados atuais: $updatedUser")
                }
                .onFailure { exception ->
                    // Identificar tipo de erro para mostrar mensagem específica
                    val errorMessage = when {
                        // Case-insensitive matching maps "email" plus "existe", or "email" plus
                        // "already", to the duplicate-email text. "Email already registered" gives
                        // that text, while "Invalid email" gives the generic text with the
                        // original message. A null message matches neither branch and yields "Erro
                        // ao atualizar perfil: null".
                        exception.message?.contains("email", ignoreCase = true) == true &&
                        exception.message?.contains("existe", ignoreCase = true) == true ->
                            "Este e-mail já está sendo usado por outro usuário"
                        exception.message?.contains("email", ignoreCase = true) == true &&
                        exception.message?.contains("already", ignoreCase = true) == true ->
                            "Este e-mail já está sendo usado por outro usuário"
                        else -> "Erro ao atualizar perfil: ${exception.message}"
                    }
                    
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = errorMessage
                    )
                    println("❌ Erro ao atualizar perfil: ${exception.message}")
                }
        }
    }
    
    /**
     * Atualiza senha do usuário
     */
    fun updateUserPassword(newPassword: String): Boolean {
        // The try wraps only launch, which returns at once. So true means the request started, not
        // that the password changed. The outcome arrives through uiState, and exceptions inside
        // the coroutine are not caught here.
        return try {
            viewModelScope.launch {
                _uiState.value = _uiState.value.copy(isLoading = true, error = null)
                
                updateUserUseCase.updatePassword(newPassword)
                    .onSuccess { updatedUser ->
                        // Atualizar estado local
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            user = updatedUser
                        )
                        println("✅ Senha atualizada com sucesso")
                    }
                    .onFailure { exception ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            error = "Erro ao atualizar senha: ${exception.message}"
                        )
                        println("❌ Erro ao atualizar senha: ${exception.message}")
                    }
            }
            true
        } catch (e: Exception) {
            println("❌ Erro inesperado ao atualizar senha: ${e.message}")
            false
        }
    }
    
    /**
     * Limpa mensagens de erro
     */
    fun clearError() {
        // Resets only error and leaves loading, user and staging as they are.
        _uiState.value = _uiState.value.copy(error = null)
    }
    
    /**
     * Estado da UI para o perfil
     */
    data class ProfileUiState(
        val isLoading: Boolean = false,
        val user: User? = null,
        val tanks: List<Tank> = emptyList(),
        val fishes: List<Fish> = emptyList(),
        val error: String? = null,
        val totalTanks: Int = 0,
        val totalFishes: Int = 0,
        val stagedProfileImageUri: String? = null,
        val stagedProfileImageAction: ProfileImageAction = ProfileImageAction.NONE,
        val tempUserName: String? = null
    )
}
