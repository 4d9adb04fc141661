package com.telnolor.aquasense.data.remote.api

import android.content.Context
import android.content.SharedPreferences
import com.telnolor.aquasense.utils.JwtUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor para adicionar JWT token nas requisições
 */
@Singleton
class AuthInterceptor @Inject constructor(
    @ApplicationContext private val context: Context
) : Interceptor {

    /**
     * In-memory cache of the token; null means "not loaded yet or cleared", so the next read falls
     * back to SharedPreferences.
     */
    @Volatile
    private var _authToken: String? = null

    // Inicialização lazy das SharedPreferences
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences("aquasense_auth", Context.MODE_PRIVATE)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestPath = originalRequest.url.toString()

        // Lista de endpoints públicos (sem prefixo /api/)
        val publicEndpoints = arrayOf("entrar", "registrar")
        // Substring match on the full URL, so any path containing "/entrar" or "/registrar" (e.g.
        // "/entrar-algo") is treated as public and sent without a token.
        val isPublicEndpoint = publicEndpoints.any { endpoint ->
            requestPath.contains("/$endpoint")
        }

        println("🔒 AuthInterceptor - URL: $requestPath")
        println("🔒 AuthInterceptor - É público? $isPublicEndpoint")

        // Se for endpoint público, não adicionar token
        if (isPublicEndpoint) {
            println("✅ Endpoint público - Prosseguindo sem token")
            return chain.proceed(originalRequest)
        }

        // Recuperar token JWT
        val token = getAuthToken()

        // With no stored token the request still goes out unauthenticated; the server decides
        // whether to reject it.
        if (token == null) {
            println("⚠️ Token não disponível - Requisição sem autenticação")
            return chain.proceed(originalRequest)
        }

        // Verificar se token está expirado
        if (JwtUtils.isTokenExpired(token)) {
            // An expired token is dropped before sending, so the next call reads null from storage
            // instead of retrying the same token.
            println("❌ Token expirado detectado! Removendo token...")
            clearAuthToken()
            // Prosseguir sem token
            return chain.proceed(originalRequest)
        }

        println("✅ Adicionando token válido")

        // Adicionar header Authorization
        val authenticatedRequest = originalRequest.newBuilder()
            .header("Authorization", "Bearer $token")
            .build()

        // The 401 check below only runs for requests that carried a token; public and token-less
        // requests return earlier.
        val response = chain.proceed(authenticatedRequest)

        // Se receber 401, o token é inválido ou expirou
        if (response.code == ApiConstants.STATUS_CODE_UNAUTHORIZED && getAuthToken() == token) {
            println("🔒 Resposta 401 recebida - Token inválido ou expirado")
            // Clears the token and sets the "token_expired" flag, which stays set until
            // clearTokenExpiredFlag() is called. A token stored since this request went out (a
            // new login) is kept.
            clearAuthToken()
            // Marcar como expirado
            markTokenExpired()
        }

        return response
    }

    /**
     * Returns the cached value when present; otherwise loads "auth_token" from SharedPreferences
     * once and caches it, including a null result.
     */
    fun getAuthToken(): String? {
        // Tentar memória primeiro
        if (_authToken != null) {
            return _authToken
        }

        // Fallback para SharedPreferences
        _authToken = sharedPrefs.getString("auth_token", null)
        return _authToken
    }

    fun setAuthToken(token: String) {
        _authToken = token
        // Memory is updated immediately while apply() persists asynchronously, so reads in this
        // process see the new token at once.
        sharedPrefs.edit().putString("auth_token", token).apply()
    }

    fun clearAuthToken() {
        _authToken = null
        sharedPrefs.edit().remove("auth_token").apply()
        println("🗑️ Token removido do armazenamento")
    }

    /**
     * Marca o token como expirado em SharedPreferences
     */
    fun markTokenExpired() {
        sharedPrefs.edit().putBoolean("token_expired", true).apply()
        println("⚠️ Token marcado como expirado")
    }

    /**
     * Verifica se o token foi marcado como expirado
     */
    fun isTokenMarkedExpired(): Boolean {
        return sharedPrefs.getBoolean("token_expired", false)
    }

    /**
     * Limpa a flag de token expirado
     */
    fun clearTokenExpiredFlag() {
        sharedPrefs.edit().remove("token_expired").apply()
        println("✅ Flag de token expirado limpa")
    }
}
