/*
 * Answers questions about the current session from the user id and token stored in the auth
 * repository. getUserProfile fetches the profile only when a non-blank user id is stored.
 * isUserLoggedIn requires both a token and a user id that are non-blank.
 */
package com.telnolor.aquasense.domain.usecase.auth

import com.telnolor.aquasense.data.model.User
import com.telnolor.aquasense.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Use case for getting current user information
 */
class GetCurrentUserUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend fun getUserId(): String? {
        return authRepository.getUserId()
    }
    
    suspend fun getUserProfile(): Result<User> {
        val userId = authRepository.getUserId()
        // A null, empty or whitespace-only id fails locally without calling the repository.
        return if (!userId.isNullOrBlank()) {
            authRepository.getUserProfile(userId)
        } else {
            Result.failure(Exception("Usuário não autenticado"))
        }
    }
    
    suspend fun isUserLoggedIn(): Boolean {
        val token = authRepository.getAuthToken()
        val userId = authRepository.getUserId()
        
        // Adicionar logs para debug
        println("🔍 GetCurrentUserUseCase.isUserLoggedIn()")
        // Logs at most the first 20 characters of the token.
        println("   Token: ${if (token.isNullOrBlank()) "VAZIO/NULL" else "Presente (${token.take(20)}...)"}")
        println("   UserId: ${if (userId.isNullOrBlank()) "VAZIO/NULL" else userId}")
        println("   Resultado: ${!token.isNullOrBlank() && !userId.isNullOrBlank()}")
        
        return !token.isNullOrBlank() && !userId.isNullOrBlank()
    }
}
