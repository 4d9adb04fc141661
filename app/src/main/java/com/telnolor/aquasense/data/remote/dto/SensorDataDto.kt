/*
 * One sensor reading; Gson maps temperature to key temperatura, and id and createdAt default to
 * null so callers may omit them.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SensorDataDto(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("tank_id")
    val tankId: String,
    @SerializedName("temperatura")
    val temperature: Double,
    @SerializedName("ph")
    val ph: Double,
    @SerializedName("tds")
    val tds: Double,
    @SerializedName("created_at")
    val createdAt: String? = null
)
