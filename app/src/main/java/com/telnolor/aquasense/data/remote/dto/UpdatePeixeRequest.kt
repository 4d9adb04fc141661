/*
 * Request body whose JSON keys match the property names exactly; peso is a Float while idade and
 * quantidade are Ints.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdatePeixeRequest(
    @SerializedName("nome")
    val nome: String,

    @SerializedName("idade")
    val idade: Int,

    @SerializedName("especie")
    val especie: String,

    @SerializedName("peso")
    val peso: Float,

    @SerializedName("quantidade")
    val quantidade: Int
)
