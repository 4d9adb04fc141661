/*
 * Forwards profile and password changes directly to AuthRepository without validating them, and
 * returns its Result holding the updated User.
 */
package com.telnolor.aquasense.domain.usecase.auth

import com.telnolor.aquasense.data.model.User
import com.telnolor.aquasense.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Caso de uso para atualizar dados do usuário
 */
class UpdateUserUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    /**
     * Every field defaults to null; how a null field is treated is left to updateUserProfile.
     */
    suspend fun updateProfile(
        name: String? = null,
        email: String? = null,
        age: Int? = null,
        country: String? = null
    ): Result<User> {
        return authRepository.updateUserProfile(name, email, age, country)
    }
    
    suspend fun updatePassword(password: String): Result<User> {
        return authRepository.updateUserPassword(password)
    }
}
