/*
 * Tank record whose fields are all nullable with null defaults; JSON key capacity fills volume,
 * and number is read as Double.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TankDto(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("capacity")
    val volume: Double? = null,
    @SerializedName("number")
    val number: Double? = null,
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null
)
