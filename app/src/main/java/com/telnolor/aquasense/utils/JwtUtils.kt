package com.telnolor.aquasense.utils

import android.util.Base64
import org.json.JSONObject

object JwtUtils {
    
    /**
     * Extrai o userId do JWT token (campo 'sub' - subject)
     * @param token Token JWT completo
     * @return userId como String ou null se não conseguir extrair
     */
    fun extractUserIdFromToken(token: String): String? {
        return try {
            // JWT tem 3 partes separadas por ponto: header.payload.signature
            val parts = token.split(".")
            
            // A token must split into exactly header, payload and signature. Any other count
            // returns null before decoding.
            if (parts.size != 3) {
                println("❌ JWT inválido: não tem 3 partes")
                return null
            }
            
            // Decodifica o payload (segunda parte)
            val payload = parts[1]
            
            // Decodifica de Base64
            val decodedBytes = Base64.decode(payload, Base64.URL_SAFE or Base64.NO_WRAP)
            // JWT segments are base64url without line breaks, hence URL_SAFE and NO_WRAP. The
            // decoded payload is read as UTF-8 JSON.
            val decodedString = String(decodedBytes, Charsets.UTF_8)
            
            // Parse JSON
            val jsonObject = JSONObject(decodedString)
            
            // Extrai o campo 'sub' (subject) que contém o userId
            val userId = jsonObject.optString("sub", null)
            
            println("✅ JWT decodificado - userId: $userId")
            // This is null when the payload has no 'sub' field. Any decode or JSON failure also
            // ends in null.
            userId
            
        } catch (e: Exception) {
            println("❌ Erro ao decodificar JWT: ${e.message}")
            e.printStackTrace()
            null
        }
    }
    
    /**
     * Verifica se o token está expirado
     * @param token Token JWT completo
     * @return true se estiver expirado, false se ainda válido
     */
    fun isTokenExpired(token: String): Boolean {
        return try {
            val parts = token.split(".")
            // A malformed token counts as expired, the same as the catch below.
            if (parts.size != 3) return true
            
            val payload = parts[1]
            
            val decodedBytes = Base64.decode(payload, Base64.URL_SAFE or Base64.NO_WRAP)
            val decodedString = String(decodedBytes, Charsets.UTF_8)
            val jsonObject = JSONObject(decodedString)
            
            // Campo 'exp' contém o timestamp de expiração (em segundos)
            val expirationTime = jsonObject.optLong("exp", 0L)
            // 'exp' is in seconds, so the milliseconds are divided by 1000. A missing 'exp'
            // defaults to 0, which always counts as expired.
            val currentTime = System.currentTimeMillis() / 1000 // Converte para segundos
            
            // With >=, a token whose exp equals the current second is already expired.
            currentTime >= expirationTime
        } catch (e: Exception) {
            true // Se der erro, considera expirado por segurança
        }
    }
}
