package com.telnolor.aquasense.domain.usecase.auth

import com.telnolor.aquasense.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Use case for checking and handling JWT token expiration
 * Implements automatic logout when token expires
 */
class CheckTokenExpirationUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    
    /**
     * Checks if token is expired and handles automatic logout if needed
     * Returns true if token was expired and logout was executed
     */
    suspend fun checkAndHandleExpiration(): Boolean {
        // First check if token is marked as expired
        if (authRepository.isTokenMarkedExpired()) {
            // The stored flag is checked first, so a flagged token is cleared even if its own
            // expiry is still in the future.
            println("⚠️ Token marcado como expirado - executando logout automático")
            executeLogout()
            return true
        }
        
        // Then check JWT expiration
        if (authRepository.isTokenExpired()) {
            println("⚠️ Token JWT expirado - executando logout automático")
            executeLogout()
            return true
        }
        
        // False only when neither check reports expiry; the stored token is left untouched.
        return false
    }
    
    /**
     * Executes automatic logout by clearing the stored auth token
     */
    private suspend fun executeLogout() {
        // Errors are swallowed so checkAndHandleExpiration still returns true after a failed
        // clear; the token may then remain stored.
        try {
            authRepository.clearAuthToken()
            println("✅ Logout automático executado com sucesso")
        } catch (e: Exception) {
            println("❌ Erro durante logout automático: ${e.message}")
        }
    }
}
