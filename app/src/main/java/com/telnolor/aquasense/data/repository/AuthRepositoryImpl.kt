/*
 * Implements sign-in, registration and profile editing against the remote API, and keeps the
 * session in two places: the bearer token lives in the interceptor, while the user id and email
 * are kept in private shared preferences, with the id also cached in memory. Login installs the
 * token, reads the user id from the JWT, stores the id and email, and only then loads the profile
 * through the retrying profile call. The profile, update and password calls build their User from
 * the response body but take id and email from local storage. The id and email therefore need a
 * prior login or save call, and clearAuthToken resets the token, the expired flag, the cache and
 * the preferences together.
 */
package com.telnolor.aquasense.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.telnolor.aquasense.data.model.User
import com.telnolor.aquasense.data.remote.api.AquasenseApi
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.data.remote.dto.LoginRequest
import com.telnolor.aquasense.data.remote.dto.RegisterRequest
import com.telnolor.aquasense.data.remote.dto.UpdateUserRequestBuilder
import com.telnolor.aquasense.data.remote.dto.UserDto
import com.telnolor.aquasense.domain.repository.AuthRepository
import com.telnolor.aquasense.utils.JwtUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * As a singleton, one instance and its cached user id are shared by every class that injects it.
 */
@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val api: AquasenseApi,
    private val authInterceptor: AuthInterceptor,
    @ApplicationContext private val context: Context
) : AuthRepository {

    /**
     * Null means the id is not loaded yet. getUserId fills it from preferences, saveUserId sets
     * it, and clearAuthToken resets it.
     */
    private var _currentUserId: String? = null
    
    /**
     * Lazy, so the preferences file is opened on first use rather than at construction; it holds
     * the keys "user_id" and "user_email".
     */
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences("aquasense_auth", Context.MODE_PRIVATE)
    }

    /**
     * Returns the token with a User. Any non-2xx status gives the same bad-credentials message,
     * and thrown exceptions, network errors included, come back as a failure rather than
     * propagating.
     */
    override suspend fun login(email: String, password: String): Result<Pair<String, User>> {
        return try {
            val request = LoginRequest(email, password)
            val response = api.login(request)

            if (response.isSuccessful) {
                val apiResponse = response.body() ?: return Result.failure(Exception("Resposta da API está vazia"))
                val loginResponse = apiResponse.data
                    ?: return Result.failure(Exception("Dados de login não encontrados na resposta"))
                // A missing or blank token fails here, before anything is installed or stored.
                val token = loginResponse.accessToken
                if (token.isNullOrBlank()) {
                    return Result.failure(Exception("Token de acesso não foi recebido"))
                }

                // The token is installed before the userId check; a token whose id cannot be read
                // is removed again, so a failed login leaves no session behind.
                authInterceptor.setAuthToken(token)
                
                // The user id is taken from the token's payload, not from the login response body.
                val userId = JwtUtils.extractUserIdFromToken(token)
                if (userId.isNullOrBlank()) {
                    authInterceptor.clearAuthToken()
                    return Result.failure(Exception("Não foi possível extrair userId do token"))
                }
                
                // Id and email must be stored before the profile call below, because that call
                // reads both back from storage to build its User.
                saveUserId(userId)
                saveUserEmail(email)
                
                // The profile comes from the endpoint for the current user, resolved by the token
                // just installed. A profile failure does not fail the login: it yields a User with
                // an empty name, after up to three attempts.
                val profileResult = getUserProfile("")
                val userProfile = profileResult.fold(
                    onSuccess = { profile ->
                        User(
                            id = userId,
                            name = profile.name,
                            email = email,
                            createdAt = null
                        )
                    },
                    onFailure = { error ->
                        println("⚠️ Erro ao buscar perfil: ${error.message}")
                        User(
                            id = userId,
                            name = "",
                            email = email,
                            createdAt = null
                        )
                    }
                )
                
                Result.success(Pair(token, userProfile))
            } else {
                Result.failure(Exception("Email ou senha inválidos. Verifique seus dados e tente novamente."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Delegates with a fixed age of 25 and country "Brasil".
     */
    override suspend fun register(name: String, email: String, password: String): Result<User> {
        return registerWithDetails(name, email, password, 25, "Brasil")
    }

    override suspend fun registerWithDetails(
        name: String, 
        email: String, 
        password: String, 
        age: Int, 
        country: String
    ): Result<User> {
        return try {
            val request = RegisterRequest(name, email, age, country, password)
            val response = api.register(request)

            if (response.isSuccessful) {
                // An empty body makes the !! throw, and the catch below turns that into a failure.
                val apiResponse = response.body()!!
                val userDto = apiResponse.data
                
                // Missing string fields become empty strings, while age and country stay null.
                // Registration stores no token, id or email.
                val user = User(
                    id = userDto?.id ?: "",
                    name = userDto?.name ?: "",
                    email = userDto?.email ?: "",
                    age = userDto?.age,
                    country = userDto?.country,
                    createdAt = userDto?.createdAt ?: ""
                )
                
                Result.success(user)
            } else {
                Result.failure(Exception("Não foi possível criar sua conta. Verifique os dados informados."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The profile is fetched from the current-user endpoint, so the user comes from the installed
     * token. The returned id and email are read from local storage, not from the response.
     */
    override suspend fun getUserProfile(userId: String): Result<User> {
        var lastException: Exception? = null
        
        // Three attempts. The return inside this inline lambda exits the whole function on the
        // first success. A non-2xx response moves straight to the next attempt, while a thrown
        // exception first waits: 500 ms after attempt 0 and 1000 ms after attempt 1, with no wait
        // after the last attempt.
        repeat(3) { attempt ->
            try {
                println("🔄 Tentativa ${attempt + 1} - Carregando perfil do usuário via /me")
                val response = api.getCurrentUserProfile()
                
                if (response.isSuccessful) {
                    // A null body makes the !! throw, so it counts as a failed attempt with the
                    // back-off wait.
                    val userDto = response.body()!!.data
                    println("✅ Perfil carregado com sucesso: ${userDto?.name}")
                    val currentUserId = getUserId() ?: ""
                    
                    return Result.success(
                        User(
                            id = currentUserId,
                            name = userDto?.name ?: "",
                            email = getUserEmail() ?: "",
                            age = userDto?.age,
                            country = userDto?.country,
                            createdAt = userDto?.createdAt
                        )
                    )
                } else {
                    val errorMessage = "Não foi possível carregar os dados do perfil. Tente novamente."
                    println("❌ $errorMessage")
                    lastException = Exception(errorMessage)
                }
            } catch (e: Exception) {
                println("❌ Exceção na tentativa ${attempt + 1} ao carregar perfil: ${e.message}")
                lastException = e
                
                if (attempt < 2) {
                    // Failures of the back-off wait are ignored, except a cancellation, which ends
                    // the retries; otherwise the next attempt follows
                    try {
                        delay(500L * (attempt + 1))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                    }
                }
            }
        }
        
        println("❌ Todas as tentativas de carregar perfil falharam")
        // Each attempt either returns or records an error, so after three failures this carries
        // the last one.
        return Result.failure(lastException ?: Exception("Erro desconhecido ao carregar perfil"))
    }

    /**
     * Null arguments are passed on to the builder as no new value. The current profile is fetched
     * first, with its retries, and a failed fetch passes null as the current user.
     */
    override suspend fun updateUserProfile(
        name: String?,
        email: String?,
        age: Int?,
        country: String?
    ): Result<User> {
        return try {
            println("🔄 Preparando request de atualização de perfil:")
            println("   - Name: $name")
            println("   - Email: $email") 
            println("   - Age: $age")
            println("   - Country: $country")
            
            val currentUser = getUserProfile("").getOrNull()
            println("👤 Usuário atual: $currentUser")
            
            val updateRequest = UpdateUserRequestBuilder.buildUpdateRequest(
                currentUser = currentUser,
                newName = name,
                newEmail = email,
                newAge = age,
                newCountry = country
            )
            
            println("🌐 ${updateRequest.getModifiedFields()}")

            val response = api.updateUser(updateRequest)
            
            println("📡 Resposta da API:")
            println("   - Status Code: ${response.code()}")
            println("   - Status Message: ${response.message()}")
            println("   - Headers: ${response.headers()}")

            if (response.isSuccessful) {
                val apiResponse = response.body()
                println("✅ Resposta bem-sucedida: $apiResponse")
                
                // A 2xx response without data is still reported as a failure, and nothing local is
                // changed.
                if (apiResponse?.data == null) {
                    println("⚠️ API retornou dados nulos")
                    return Result.failure(Exception("Dados de resposta da API estão nulos"))
                }
                
                val userDto: UserDto = apiResponse.data
                
                // Only a non-blank new email replaces the stored one, and the returned User uses
                // that same choice. Name, age and country come from the response body.
                if (!email.isNullOrBlank()) {
                    saveUserEmail(email)
                }
                
                val currentUserId = getUserId() ?: ""
                val userEmail = if (!email.isNullOrBlank()) email else getUserEmail() ?: ""
                
                val updatedUser = User(
                    id = currentUserId,
                    name = userDto.name ?: "",
                    email = userEmail,
                    age = userDto.age,
                    country = userDto.country,
                    createdAt = userDto.createdAt
                )
                println("✅ Usuário atualizado criado: $updatedUser")
                Result.success(updatedUser)
            } else {
                // The error body is only logged; the caller gets a fixed message, whatever the
                // status.
                val errorBody = response.errorBody()?.string()
                println("❌ Erro na resposta da API:")
                println("   - Error Body: $errorBody")
                Result.failure(Exception("Não foi possível atualizar seus dados. Tente novamente mais tarde."))
            }
        } catch (e: Exception) {
            println("❌ Exceção ao atualizar usuário: ${e.message}")
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * Unlike the profile update, no current profile is fetched: the builder gets a null current
     * user and only the new password. Id and email in the result come from storage.
     */
    override suspend fun updateUserPassword(password: String): Result<User> {
        return try {
            println("🔄 Preparando request de atualizacao de senha:")
            println("   - Password: [FORNECIDA]")
            
            val updateRequest = UpdateUserRequestBuilder.buildUpdateRequest(
                currentUser = null,
                newPassword = password
            )
            
            println("🌐 ${updateRequest.getModifiedFields()}")

            val response = api.updateUser(updateRequest)
            
            println("📡 Resposta da API:")
            println("   - Status Code: ${response.code()}")
            println("   - Status Message: ${response.message()}")
            println("   - Headers: ${response.headers()}")

            if (response.isSuccessful) {
                val apiResponse = response.body()
                println("✅ Senha atualizada com sucesso: $apiResponse")
                
                if (apiResponse?.data == null) {
                    println("⚠️ API retornou dados nulos")
                    return Result.failure(Exception("Dados de resposta da API estão nulos"))
                }
                
                val userDto: UserDto = apiResponse.data
                val currentUserId = getUserId() ?: ""
                val userEmail = getUserEmail() ?: ""
                
                val updatedUser = User(
                    id = currentUserId,
                    name = userDto.name ?: "",
                    email = userEmail,
                    age = userDto.age,
                    country = userDto.country,
                    createdAt = userDto.createdAt
                )
                println("✅ Usuário com senha atualizada: $updatedUser")
                Result.success(updatedUser)
            } else {
                val errorBody = response.errorBody()?.string()
                println("❌ Erro na resposta da API:")
                println("   - Error Body: $errorBody")
                Result.failure(Exception("Não foi possível alterar sua senha. Tente novamente mais tarde."))
            }
        } catch (e: Exception) {
            println("❌ Exceção ao atualizar senha: ${e.message}")
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * The repository keeps no copy of the token; storing and reading it are delegated to the
     * interceptor.
     */
    override suspend fun saveAuthToken(token: String) {
        authInterceptor.setAuthToken(token)
    }

    override suspend fun getAuthToken(): String? {
        return authInterceptor.getAuthToken()
    }

    /**
     * The cache is updated at once, while apply() writes to preferences in the background.
     */
    override suspend fun saveUserId(userId: String) {
        _currentUserId = userId
        sharedPrefs.edit().putString("user_id", userId).apply()
    }

    /**
     * Preferences are read only while the cache is null. If no id is stored, the cache stays null
     * and the next call reads preferences again.
     */
    override suspend fun getUserId(): String? {
        if (_currentUserId == null) {
            _currentUserId = sharedPrefs.getString("user_id", null)
        }
        return _currentUserId
    }

    override suspend fun saveUserEmail(email: String) {
        sharedPrefs.edit().putString("user_email", email).apply()
    }

    /**
     * The email is not cached, so each call reads preferences.
     */
    override suspend fun getUserEmail(): String? {
        return sharedPrefs.getString("user_email", null)
    }

    /**
     * Clears the interceptor's token and expired flag, the cached id and both stored keys, so
     * getUserId and getUserEmail return null until the next login.
     */
    override suspend fun clearAuthToken() {
        authInterceptor.clearAuthToken()
        authInterceptor.clearTokenExpiredFlag()
        _currentUserId = null
        
        sharedPrefs.edit()
            .remove("user_id")
            .remove("user_email")
            .apply()
            
        System.out.println("🧹 Dados de autenticação limpos completamente")
    }

    /**
     * With no token, the session counts as expired. Otherwise the expiry is judged by decoding the
     * token, independently of the interceptor's flag.
     */
    override suspend fun isTokenExpired(): Boolean {
        val token = getAuthToken()
        return if (token != null) {
            JwtUtils.isTokenExpired(token)
        } else {
            true
        }
    }

    /**
     * Reports the flag kept by the interceptor, which is separate from the decoded expiry that
     * isTokenExpired checks.
     */
    override suspend fun isTokenMarkedExpired(): Boolean {
        return authInterceptor.isTokenMarkedExpired()
    }

    /**
     * Resets only the interceptor's flag and leaves the token and stored user data in place.
     */
    override suspend fun clearTokenExpiredFlag() {
        authInterceptor.clearTokenExpiredFlag()
    }
}
