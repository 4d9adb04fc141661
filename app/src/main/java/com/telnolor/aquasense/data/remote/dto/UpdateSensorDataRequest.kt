/*
 * Carries the same keys as SensorDataDto minus _id and created_at, all required; temperature again
 * goes out as temperatura.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateSensorDataRequest(
    @SerializedName("tank_id")
    val tankId: String,
    @SerializedName("temperatura")
    val temperature: Double,
    @SerializedName("ph")
    val ph: Double,
    @SerializedName("tds")
    val tds: Double
)
