package com.telnolor.aquasense.data.remote.dto

import com.telnolor.aquasense.data.model.User

/**
 * Classe auxiliar para construir requisições de atualização de usuário
 * apenas com os campos que foram modificados
 */
class UpdateUserRequestBuilder {

    /**
     * Stateless helper, so it is called as UpdateUserRequestBuilder.buildUpdateRequest without an
     * instance.
     */
    companion object {
        /**
         * Constrói uma requisição de atualização incluindo apenas os campos que foram modificados
         * em relação ao usuário atual
         */
        fun buildUpdateRequest(
            currentUser: User?,
            newName: String? = null,
            newEmail: String? = null,
            newAge: Int? = null,
            newCountry: String? = null,
            newPassword: String? = null
        ): UpdateUserRequest {

            // The password is left out of the logged new values, matching the masked summary.
            println("🔍 Comparando valores para construir requisição:")
            println("   - Usuário atual: $currentUser")
            println("   - Novos valores: name=$newName, email=$newEmail, age=$newAge, country=$newCountry")

            // Incluir nome apenas se foi modificado
            val name = if (newName != null && newName != currentUser?.name) {
                println("   ✅ Nome será atualizado: '${currentUser?.name}' -> '$newName'")
                newName
            } else {
                // Reached also when newName is null; this log only fires if the current name is
                // null as well, e.g. null user.
                if (newName == currentUser?.name) {
                    println("   ⚠️ Nome não modificado: '$newName'")
                }
                null
            }

            // Incluir email apenas se foi modificado
            val email = if (newEmail != null && newEmail != currentUser?.email) {
                println("   ✅ Email será atualizado: '${currentUser?.email}' -> '$newEmail'")
                newEmail
            } else {
                if (newEmail == currentUser?.email) {
                    println("   ⚠️ Email não modificado: '$newEmail'")
                }
                null
            }

            // Incluir idade apenas se foi modificada
            val age = if (newAge != null && newAge != currentUser?.age) {
                println("   ✅ Idade será atualizada: '${currentUser?.age}' -> '$newAge'")
                newAge
            } else {
                if (newAge == currentUser?.age) {
                    println("   ⚠️ Idade não modificada: '$newAge'")
                }
                null
            }

            // Incluir país apenas se foi modificado
            val country = if (newCountry != null && newCountry != currentUser?.country) {
                println("   ✅ País será atualizado: '${currentUser?.country}' -> '$newCountry'")
                newCountry
            } else {
                if (newCountry == currentUser?.country) {
                    println("   ⚠️ País não modificado: '$newCountry'")
                }
                null
            }

            // Senha sempre é incluída se fornecida
            val password = newPassword?.also {
                println("   🔐 Senha será atualizada")
            }

            // Fields that are unchanged or not given stay null, so the request carries only the
            // differences.
            return UpdateUserRequest(name, email, age, country, password)
        }
    }
}
