/*
 * Gson maps a JSON alert onto three non-null strings with matching key names.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AlertDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("severity")
    val severity: String
)
