package com.telnolor.aquasense.data.model

// Modelo para SensorData
data class SensorData(
    val id: String? = null,
    val tankId: String,
    val temperature: Double,
    val ph: Double,
    val tds: Double,
    val volume: Double,
    val createdAt: String? = null
)
