package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for the prediction endpoint; fase (estagioVida) is sent as "juvenil" unless given.
 */
data class NeuralPredictRequest(
    @SerializedName("temperatura") val temperatura: Double,
    @SerializedName("ph") val ph: Double,
    @SerializedName("tds") val tds: Double,
    @SerializedName("fase") val estagioVida: String = "juvenil"
)
