/*
 * Describes a partial user update in which every field defaults to null, so callers set only the
 * values they want changed; getModifiedFields turns the non-null fields into a readable summary.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateUserRequest(
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("age") val age: Int? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("password") val password: String? = null
) {
    /**
     * Retorna uma string legível com todos os campos que foram modificados
     */
    fun getModifiedFields(): String {
        val modifiedFields = mutableListOf<String>()

        name?.let { modifiedFields.add("name: $it") }
        email?.let { modifiedFields.add("email: $it") }
        age?.let { modifiedFields.add("age: $it") }
        country?.let { modifiedFields.add("country: $it") }
        // The password is reported only as provided and its value is never written into the
        // summary.
        password?.let { modifiedFields.add("password: [FORNECIDA]") }

        // When every field is null, as in UpdateUserRequest(), a fixed message is returned instead
        // of an empty list.
        return if (modifiedFields.isEmpty()) {
            "Nenhum campo para atualizar"
        } else {
            "Campos modificados: ${modifiedFields.joinToString(", ")}"
        }
    }
}
