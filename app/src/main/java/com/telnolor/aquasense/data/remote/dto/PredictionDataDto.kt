/*
 * Body of a prediction: a water-quality string, recommendation strings and AlertDto items, with
 * both lists declared non-null.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PredictionDataDto(
    @SerializedName("water_quality") val waterQuality: String,
    @SerializedName("recommendations") val recommendations: List<String>,
    @SerializedName("alerts") val alerts: List<AlertDto>
)
