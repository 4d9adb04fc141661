/*
 * Gson request body for updating a tank, where the volume property is sent under the JSON key
 * "capacity".
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateTankRequest(
    @SerializedName("name") val name: String,
    @SerializedName("capacity") val volume: Double,
    @SerializedName("number") val number: Double
)
