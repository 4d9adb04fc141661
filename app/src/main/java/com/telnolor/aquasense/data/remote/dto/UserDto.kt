/*
 * Gson mapping of a user record that reads id from the JSON key "_id" and createdAt from
 * "created_at", with every field nullable.
 */
package com.telnolor.aquasense.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UserDto(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("age") val age: Int? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
