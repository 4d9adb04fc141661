package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * DTOs para atualização de dados.
 */

data class UpdateFishRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("species")
    val species: String
)
