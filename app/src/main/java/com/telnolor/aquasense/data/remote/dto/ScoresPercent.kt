/*
 * Holds three Doubles mapped from JSON keys pH, tds and temperatura, with pH capitalised.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ScoresPercent(
    @SerializedName("pH")
    val ph: Double,

    @SerializedName("tds")
    val tds: Double,

    @SerializedName("temperatura")
    val temperatura: Double
)
