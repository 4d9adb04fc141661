/*
 * Declares authentication operations that return Result: login, registration, profile reads and
 * updates, and password change. Suspend accessors get, save or clear the stored token, email and
 * user id. Two checks tell an expired token apart from one flagged as expired.
 */
package com.telnolor.aquasense.domain.repository

import com.telnolor.aquasense.data.model.User

/**
 * Domain layer interface for authentication operations
 */
interface AuthRepository {
    /**
     * The String is the auth token; LoginUseCase destructures it and passes it to saveAuthToken.
     */
    suspend fun login(email: String, password: String): Result<Pair<String, User>>
    suspend fun register(name: String, email: String, password: String): Result<User>
    suspend fun registerWithDetails(name: String, email: String, password: String, age: Int, country: String): Result<User>
    suspend fun getUserProfile(userId: String): Result<User>
    suspend fun updateUserProfile(name: String?, email: String?, age: Int?, country: String?): Result<User>
    suspend fun updateUserPassword(password: String): Result<User>
    suspend fun getAuthToken(): String?
    suspend fun saveAuthToken(token: String)
    suspend fun clearAuthToken()
    suspend fun getUserEmail(): String?
    suspend fun getUserId(): String?
    suspend fun saveUserEmail(email: String)
    suspend fun saveUserId(userId: String)
    
    // Token expiration handling methods
    suspend fun isTokenExpired(): Boolean
    suspend fun isTokenMarkedExpired(): Boolean
    suspend fun clearTokenExpiredFlag()
}
