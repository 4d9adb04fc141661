/*
 * Immutable user profile in which only the name and email are required.
 */
package com.telnolor.aquasense.data.model

data class User(
    val id: String?,
    val name: String,
    val email: String,
    val age: Int? = null,
    val country: String? = null,
    val createdAt: String? = null,
    val profileImageUri: String? = null
)
