/*
 * Validates sign-up input, registers the account, then logs in with the same credentials, so a
 * successful call returns the login result pair. Checks run in a fixed order and the first one
 * that fails returns its message, so each call reports at most one input error. Registration and
 * login both get the trimmed, lowercased email, so the login matches the account just created. Age
 * passes through unchanged and country is only trimmed.
 */
package com.telnolor.aquasense.domain.usecase.auth

import com.telnolor.aquasense.data.model.User
import com.telnolor.aquasense.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Use case para registro de novos usuários
 */
class RegisterUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(
        name: String,
        email: String,
        password: String,
        confirmPassword: String,
        age: Int,
        country: String
    ): Result<Pair<String, User>> {
        // Validações de entrada
        if (name.isBlank()) {
            return Result.failure(Exception("Nome é obrigatório"))
        }
        
        // A name such as " a " passes the blank check but trims to length 1, so it fails here.
        if (name.trim().length < 2) {
            return Result.failure(Exception("Nome deve ter pelo menos 2 caracteres"))
        }
        
        if (email.isBlank()) {
            return Result.failure(Exception("Email é obrigatório"))
        }
        
        // The check only needs an '@' and a '.' somewhere, so "a.b@c" passes; it runs on the
        // untrimmed input.
        if (!isValidEmail(email)) {
            return Result.failure(Exception("Email inválido"))
        }
        
        if (password.isBlank()) {
            return Result.failure(Exception("Senha é obrigatória"))
        }
        
        if (confirmPassword.isBlank()) {
            return Result.failure(Exception("Confirmação de senha é obrigatória"))
        }
        
        // Equality is checked before the strength rules, so a mismatch is reported even for a weak
        // password.
        if (password != confirmPassword) {
            return Result.failure(Exception("As senhas não coincidem"))
        }
        
        // The message is used only when the check fails; the success text is discarded.
        val (isValidPassword, errorMessage) = validatePassword(password)
        if (!isValidPassword) {
            return Result.failure(Exception(errorMessage))
        }
        
        return try {
            // Primeiro, registrar o usuário usando o método com dados adicionais
            val registerResult = authRepository.registerWithDetails(
                name = name.trim(),
                email = email.trim().lowercase(),
                password = password,
                age = age,
                country = country.trim()
            )
            
            // A registration failure is returned with its original exception, unlike the wrapped
            // failures below.
            if (registerResult.isFailure) {
                return Result.failure(registerResult.exceptionOrNull()!!)
            }
            
            // Se o registro foi bem-sucedido, fazer login automaticamente
            val loginResult = authRepository.login(email.trim().lowercase(), password)
            
            if (loginResult.isSuccess) {
                Result.success(loginResult.getOrThrow())
            } else {
                // The account already exists at this point, so the message says that only the
                // automatic login failed.
                Result.failure(Exception("Usuário registrado, mas erro no login automático: ${loginResult.exceptionOrNull()?.message}"))
            }
        } catch (e: Exception) {
            // This catches exceptions thrown by either repository call, not failures they return
            // as a Result.
            Result.failure(Exception("Erro no registro: ${e.message}"))
        }
    }
    
    private fun isValidEmail(email: String): Boolean {
        return email.contains("@") && email.contains(".")
    }
    
    /**
     * Returns the first rule that fails: length must be 6 to 50 inclusive, then at least one
     * letter and one digit. For example, "abcdef" fails for lacking a digit.
     */
    private fun validatePassword(password: String): Pair<Boolean, String> {
        if (password.length < 6) {
            return Pair(false, "Senha deve ter pelo menos 6 caracteres")
        }
        
        if (password.length > 50) {
            return Pair(false, "Senha muito longa (máximo 50 caracteres)")
        }
        
        // isLetter and isDigit accept Unicode letters and digits, not only ASCII.
        val hasLetter = password.any { it.isLetter() }
        val hasDigit = password.any { it.isDigit() }
        
        if (!hasLetter || !hasDigit) {
            return Pair(false, "Senha deve conter pelo menos uma letra e um número")
        }
        
        return Pair(true, "Senha válida")
    }
}
