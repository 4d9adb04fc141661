/*
 * JSON body for creating a fish with name, species and the id of its tank.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateFishRequest(
    @SerializedName("name")
    val name: String,

    @SerializedName("species")
    val species: String,

    // Serialized as 'tank_id'
    @SerializedName("tank_id")
    val tankId: String
)
