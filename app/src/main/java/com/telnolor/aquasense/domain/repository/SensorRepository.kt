/*
 * Declares suspend reads of a tank's current sensor reading, its history or all its readings, and
 * an update of temperature, pH and TDS, each returning Result.
 */
package com.telnolor.aquasense.domain.repository

import com.telnolor.aquasense.data.model.SensorData

/**
 * Domain layer interface for sensor operations
 */
interface SensorRepository {
    suspend fun getSensorData(tankId: String): Result<SensorData>
    suspend fun getSensorHistory(tankId: String): Result<List<SensorData>>
    suspend fun getAllSensorData(tankId: String): Result<List<SensorData>>
    suspend fun updateSensorData(tankId: String, temperature: Double, ph: Double, tds: Double): Result<SensorData>
}
