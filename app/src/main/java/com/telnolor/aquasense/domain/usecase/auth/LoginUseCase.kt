/*
 * Validates login input, calls the auth repository with a normalized email and saves the returned
 * token on success. Checks stop at the first failure, so the caller gets one message. Repository
 * exceptions come back as a failed Result.
 */
package com.telnolor.aquasense.domain.usecase.auth

import com.telnolor.aquasense.data.model.User
import com.telnolor.aquasense.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Use case for user login
 */
class LoginUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(email: String, password: String): Result<Pair<String, User>> {
        // Basic validation
        if (email.isBlank()) {
            return Result.failure(Exception("Email é obrigatório"))
        }
        
        if (!isValidEmail(email)) {
            return Result.failure(Exception("Email inválido"))
        }
        
        if (password.isBlank()) {
            return Result.failure(Exception("Senha é obrigatória"))
        }
        
        // Length counts every character, including spaces: "abc de" is exactly 6 and passes.
        if (password.length < 6) {
            return Result.failure(Exception("Senha deve ter pelo menos 6 caracteres"))
        }
        
        return try {
            val result = authRepository.login(email.trim().lowercase(), password)
            
            // If login successful, save the token
            if (result.isSuccess) {
                val (token, _) = result.getOrThrow()
                authRepository.saveAuthToken(token)
            }
            
            result
        } catch (e: Exception) {
            Result.failure(Exception("Erro no login: ${e.message}"))
        }
    }
    
    private fun isValidEmail(email: String): Boolean {
        return email.contains("@") && email.contains(".")
    }
}
