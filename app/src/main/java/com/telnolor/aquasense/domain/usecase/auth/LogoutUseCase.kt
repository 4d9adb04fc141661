/*
 * Clears the stored auth token through AuthRepository and turns any thrown exception into a failed
 * Result.
 */
package com.telnolor.aquasense.domain.usecase.auth

import com.telnolor.aquasense.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Caso de uso para fazer logout
 */
class LogoutUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            authRepository.clearAuthToken()
            Result.success(Unit)
        } catch (e: Exception) {
            // Only the original message is kept; the original exception type is not passed on.
            Result.failure(Exception("Erro no logout: ${e.message}"))
        }
    }
}
