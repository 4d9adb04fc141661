/*
 * Gson mapping for one record whose JSON keys mostly match the property names; only _id, user_id
 * and created_at are renamed.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * id, tanque and createdAt default to null, while userId has no default and must be given.
 */
data class PeixeDto(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("nome") val nome: String,
    @SerializedName("idade") val idade: Int,
    @SerializedName("especie") val especie: String,
    @SerializedName("peso") val peso: Float,
    @SerializedName("quantidade") val quantidade: Int,
    @SerializedName("tanque") val tanque: String? = null,
    @SerializedName("user_id") val userId: String,
    @SerializedName("created_at") val createdAt: String? = null
)
