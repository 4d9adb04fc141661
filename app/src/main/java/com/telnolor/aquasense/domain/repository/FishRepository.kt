/*
 * Declares fish lookups by name, user or tank, and create, update and delete calls, each
 * suspending and returning Result.
 */
package com.telnolor.aquasense.domain.repository

import com.telnolor.aquasense.data.model.Fish

/**
 * Domain layer interface for fish operations
 */
interface FishRepository {
    suspend fun getFishByName(fishName: String): Result<Fish>
    suspend fun getFishesByUser(userId: String): Result<List<Fish>>
    suspend fun getFishByTank(tankId: String): Result<List<Fish>>
    suspend fun createFish(nome: String, idade: Int, especie: String, peso: Float, quantidade: Int, userId: String): Result<Fish>
    /**
     * Takes the same fields as createFish, but is keyed by fishId rather than userId.
     */
    suspend fun updateFish(fishId: String, nome: String, idade: Int, especie: String, peso: Float, quantidade: Int): Result<Fish>
    suspend fun deleteFish(fishId: String): Result<Unit>
}
