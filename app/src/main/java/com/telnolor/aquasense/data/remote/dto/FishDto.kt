/*
 * Fish record mapped by Gson; id and createdAt default to null, so it can be built without them.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class FishDto(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("name")
    val name: String,

    @SerializedName("species")
    val species: String,

    @SerializedName("tank_id")
    val tankId: String,

    @SerializedName("created_at")
    val createdAt: String? = null
)
