package com.telnolor.aquasense.data.model

// Modelo para Fish
data class Fish(
    val id: String?,
    val name: String,
    val idade: Int,
    val species: String,
    val peso: Float,
    val quantidade: Int,
    val tanque: String,
    val userId: String,
    val createdAt: String? = null
)
