package com.telnolor.aquasense.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.domain.repository.AuthRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Observer de ciclo de vida da aplicação
 * Verifica automaticamente se o token expirou quando o app volta ao foreground
 */
@Singleton
class AppLifecycleObserver @Inject constructor(
    private val authInterceptor: AuthInterceptor,
    private val authRepository: AuthRepository
) : DefaultLifecycleObserver {

    /**
     * SupervisorJob keeps the scope usable after one check fails. The scope is never cancelled and
     * lives as long as this singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Starts false, so the first onStart after launch runs no check; only a return from the
     * background does.
     */
    private var wasInBackground = false
    
    // SharedFlow para comunicar quando token expirou
    private val _tokenExpiredEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val tokenExpiredEvents: SharedFlow<Unit> = _tokenExpiredEvents.asSharedFlow()

    /**
     * LifecycleRegistry only accepts addObserver on the main thread, so this class must first be
     * built there.
     */
    init {
        // Registra o observer no ProcessLifecycleOwner (monitora toda a aplicação)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Chamado quando o app volta para foreground
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        println("🔄 AppLifecycleObserver - App voltou para foreground")
        
        if (wasInBackground) {
            checkTokenOnAppResume()
            wasInBackground = false
        }
    }

    /**
     * Chamado quando o app vai para background
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        println("⏸️ AppLifecycleObserver - App foi para background")
        wasInBackground = true
    }

    /**
     * Verifica se o token expirou quando o app volta ao foreground
     */
    private fun checkTokenOnAppResume() {
        val token = authInterceptor.getAuthToken()
        
        // Without a token nothing is checked and no event is emitted.
        if (token != null) {
            println("🔍 AppLifecycleObserver - Verificando token ao voltar ao app...")
            
            // 1. Verifica expiração local (rápido)
            if (JwtUtils.isTokenExpired(token)) {
                println("❌ AppLifecycleObserver - Token expirado localmente!")
                handleTokenExpired()
                return
            }
            
            // 2. Verifica com a API em background (mais completo)
            scope.launch {
                try {
                    println("🔍 AppLifecycleObserver - Fazendo verificação real com API...")
                    
                    // Faz uma requisição que exige autenticação para validar o token
                    val result = authRepository.getUserProfile("")
                    
                    result.fold(
                        onSuccess = {
                            println("✅ AppLifecycleObserver - Token válido confirmado pela API")
                        },
                        onFailure = { error ->
                            // Only a token the API refused (401) is gone, removed by the
                            // interceptor; a network or server failure keeps the session.
                            if (authInterceptor.getAuthToken() == null) {
                                println("❌ AppLifecycleObserver - Token inválido detectado pela API: ${error.message}")
                                handleTokenExpired()
                            }
                        }
                    )
                } catch (e: Exception) {
                    // Exceptions thrown by the profile call are only logged; the token and session
                    // stay as they are.
                    println("⚠️ AppLifecycleObserver - Erro ao verificar token: ${e.message}")
                }
            }
        }
    }

    /**
     * Lida com token expirado - Limpa token e marca como expirado
     */
    private fun handleTokenExpired() {
        authInterceptor.clearAuthToken()
        authInterceptor.markTokenExpired()
        
        // Emite evento usando tryEmit (não suspende)
        try {
            // With no collector the event is dropped. With a slow one, the single extra buffer
            // slot holds one event, and further ones are dropped until it is taken.
            _tokenExpiredEvents.tryEmit(Unit)
        } catch (e: Exception) {
            println("⚠️ Erro ao emitir evento de token expirado: ${e.message}")
        }
    }

    /**
     * Método público para forçar uma verificação do token
     */
    fun checkTokenNow() {
        // Runs whether or not the app was in the background, and leaves wasInBackground unchanged.
        checkTokenOnAppResume()
    }
}
