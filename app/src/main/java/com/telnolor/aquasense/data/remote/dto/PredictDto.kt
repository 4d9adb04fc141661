/*
 * Prediction result for one tank: a nested PredictionDataDto, a confidence number and an unparsed
 * timestamp string, all mapped by Gson.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PredictDto(
    @SerializedName("tank_id") val tankId: String,
    @SerializedName("prediction") val prediction: PredictionDataDto,
    @SerializedName("confidence") val confidence: Double,
    @SerializedName("timestamp") val timestamp: String
)
