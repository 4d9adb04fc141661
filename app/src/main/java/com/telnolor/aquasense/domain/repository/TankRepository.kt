/*
 * Declares tank lookups by name or user, and create, update and delete calls, each suspending and
 * returning Result.
 */
package com.telnolor.aquasense.domain.repository

import com.telnolor.aquasense.data.model.Tank

/**
 * Domain layer interface for tank operations
 */
interface TankRepository {
    suspend fun getTankByName(tankName: String): Result<Tank>
    suspend fun getTanksByUser(userId: String): Result<List<Tank>>
    suspend fun createTank(name: String, volume: Double, number: Double, userId: String): Result<Tank>
    /**
     * Takes the same fields as createTank, but is keyed by tankId rather than userId.
     */
    suspend fun updateTank(tankId: String, name: String, volume: Double, number: Double): Result<Tank>
    suspend fun deleteTank(tankId: String): Result<Unit>
}
