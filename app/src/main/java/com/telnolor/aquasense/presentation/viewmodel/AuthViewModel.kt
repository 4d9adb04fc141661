/*
 * Holds the authentication screen state as one StateFlow of AuthUiState and changes it only by
 * copying the current value with some fields replaced. The init block reads whether a user is
 * logged in. login and register set isLoading, clear error, await their use case, then fold the
 * Result into either a logged-in state with a user name or a logged-out state with a fixed
 * message. logout awaits its use case and then replaces the whole state. The session check runs
 * the token-expiration use case before the logged-in query and stops early when that use case
 * reports expiry.
 */
package com.telnolor.aquasense.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telnolor.aquasense.domain.usecase.auth.CheckTokenExpirationUseCase
import com.telnolor.aquasense.domain.usecase.auth.GetCurrentUserUseCase
import com.telnolor.aquasense.domain.usecase.auth.LoginUseCase
import com.telnolor.aquasense.domain.usecase.auth.LogoutUseCase
import com.telnolor.aquasense.domain.usecase.auth.RegisterUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val registerUseCase: RegisterUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val checkTokenExpirationUseCase: CheckTokenExpirationUseCase
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; the UI observes uiState, a read-only view of the
     * same value, so every assignment below reaches it.
     */
    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    init {
        // Verificar estado inicial de autenticação
        viewModelScope.launch {
            // The state update waits for this suspending call, so until it returns the UI sees the
            // defaults of AuthUiState.
            val isLoggedIn = getCurrentUserUseCase.isUserLoggedIn()
            _uiState.value = _uiState.value.copy(
                isLoggedIn = isLoggedIn,
                isLoading = false,
                userName = if (isLoggedIn) "Usuário" else ""
            )
            println("🔍 AuthViewModel - Estado inicial: isLoggedIn=$isLoggedIn")
        }
    }

    fun login(email: String, password: String) {
        viewModelScope.launch {
            // Clearing error here removes a message from an earlier failed attempt as soon as a
            // new attempt starts, before the use case result is known.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            val result = loginUseCase(email, password)

            // The success value is destructured and only its second component, the user, is read.
            // Any failure, whatever the exception, shows the same message and leaves isLoggedIn
            // false.
            result.fold(
                onSuccess = { (_, user) ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isLoggedIn = true,
                        userName = user.name,
                        error = null
                    )
                },
                onFailure = { exception ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isLoggedIn = false,
                        error = "Email ou senha inválidos. Verifique seus dados e tente novamente."
                    )
                }
            )
        }
    }

    fun register(name: String, email: String, password: String, confirmPassword: String, age: Int, country: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            val result = registerUseCase(name, email, password, confirmPassword, age, country)

            // The shown name falls back from name to email to the fixed text, so a user with a
            // null name and the email a@b shows a@b.
            result.fold(
                onSuccess = { (_, user) ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isLoggedIn = true,
                        userName = user.name ?: user.email ?: "Usuário",
                        error = null
                    )
                },
                onFailure = { exception ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isLoggedIn = false,
                        error = "Não foi possível criar sua conta. Verifique os dados informados."
                    )
                }
            )
        }
    }

    fun clearError() {
        // Only error changes; the loading and login flags keep their values.
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun logout() {
        viewModelScope.launch {
            logoutUseCase()
            // A new AuthUiState is built instead of a copy, so after the logout use case returns
            // every field is reset, including the user name and any error.
            _uiState.value = AuthUiState()
        }
    }

    fun checkTokenExpiration() {
        // Verificação de expiração de token não implementada ainda
        println("🔍 AuthViewModel - checkTokenExpiration chamado (sem ação por enquanto)")
    }

    /**
     * Verifica se há uma sessão existente e atualiza o estado
     * com validação de expiração de token
     */
    private fun checkExistingSession() {
        // Evita múltiplas verificações simultâneas
        if (_uiState.value.isLoading) {
            // When isLoading is already true the check is skipped, so it does not start while
            // login, register or another check has the flag set.
            return
        }

        viewModelScope.launch {
            try {
                println("🔍 AuthViewModel - Verificando sessão existente...")

                _uiState.value = _uiState.value.copy(isLoading = true)

                // Primeiro, verifica se o token expirou
                val tokenExpired = checkTokenExpirationUseCase.checkAndHandleExpiration()

                // On expiry the state becomes logged out with a session-expired message, and the
                // return skips the logged-in query entirely.
                if (tokenExpired) {
                    println("⚠️ AuthViewModel - Token expirado detectado - forçando logout")
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isLoggedIn = false,
                        userName = "",
                        error = "Sua sessão expirou. Por favor, faça login novamente."
                    )
                    return@launch
                }

                // Se o token não expirou, verifica se há usuário logado
                val isLoggedIn = getCurrentUserUseCase.isUserLoggedIn()

                // Both branches clear error, so a message left from an earlier attempt is dropped
                // once the check finishes.
                if (isLoggedIn) {
                    println("✅ AuthViewModel - Sessão ativa encontrada")
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isLoggedIn = true,
                        userName = "Usuário", // TODO: Obter nome real do usuário
                        error = null
                    )
                } else {
                    println("❌ AuthViewModel - Nenhuma sessão ativa encontrada")
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isLoggedIn = false,
                        userName = "",
                        error = null
                    )
                }

            } catch (e: Exception) {
                println("❌ AuthViewModel - Erro na verificação de sessão: ${e.message}")
                // An exception from either use case lands here and gives a logged-out state with
                // no message; isLoading goes back to false, so later checks pass the guard.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isLoggedIn = false,
                    userName = "",
                    error = null
                )
            }
        }
    }
}
