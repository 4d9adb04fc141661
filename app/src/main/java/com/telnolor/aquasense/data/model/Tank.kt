/*
 * Immutable tank record that carries its owner's id and an optional creation time.
 */
package com.telnolor.aquasense.data.model

data class Tank(
    val id: String?,
    val name: String,
    val volume: Double,
    val number: Double,
    val userId: String,
    val createdAt: String? = null
)
