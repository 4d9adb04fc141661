/*
 * Three Doubles under JSON keys ph, tds and temperatura; ph is lowercase here.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class Shap(
    @SerializedName("ph")
    val ph: Double,

    @SerializedName("tds")
    val tds: Double,

    @SerializedName("temperatura")
    val temperatura: Double
)
