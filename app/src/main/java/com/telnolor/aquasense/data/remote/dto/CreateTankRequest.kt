/*
 * JSON body for a new tank; Gson sends the volume property under the key capacity.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateTankRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("capacity")
    val volume: Double,
    @SerializedName("number")
    val number: Double,
    @SerializedName("user_id")
    val user_id: String
)
