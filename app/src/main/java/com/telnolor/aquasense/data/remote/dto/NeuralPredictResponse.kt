/*
 * Gson target for a neural prediction reply: a classification string, string-keyed probabilities,
 * and nested ScoresPercent and Shap objects, each declared non-null.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class NeuralPredictResponse(
    @SerializedName("classificacao") val classificacao: String,
    @SerializedName("probabilidades") val probabilidades: Map<String, Double>,
    @SerializedName("scores_percent") val scoresPercent: ScoresPercent,
    @SerializedName("shap") val shap: Shap
)
