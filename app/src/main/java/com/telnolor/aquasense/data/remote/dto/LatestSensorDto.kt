/*
 * Holds one sensor reading parsed by Gson, with JSON keys renamed to these properties; value and
 * date default to null.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LatestSensorDto(
    @SerializedName("valor") val value: Double? = null,
    @SerializedName("tipo") val type: String,
    @SerializedName("tanque") val tank: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("data") val date: String? = null
)
