/*
 * Tells Hilt which implementation to inject for each repository interface, so callers depend on
 * the domain interfaces while Hilt builds the data-layer classes through their injectable
 * constructors. Each of the six bindings is scoped to the singleton component, so one instance of
 * each implementation serves the whole app.
 */
package com.telnolor.aquasense.di

import com.telnolor.aquasense.data.repository.AIRepositoryImpl
import com.telnolor.aquasense.data.repository.AuthRepositoryImpl
import com.telnolor.aquasense.data.repository.FishRepositoryImpl
import com.telnolor.aquasense.data.repository.PredictionRepositoryImpl
import com.telnolor.aquasense.data.repository.SensorRepositoryImpl
import com.telnolor.aquasense.data.repository.TankRepositoryImpl
import com.telnolor.aquasense.domain.repository.AIRepository
import com.telnolor.aquasense.domain.repository.AuthRepository
import com.telnolor.aquasense.domain.repository.FishRepository
import com.telnolor.aquasense.domain.repository.PredictionRepository
import com.telnolor.aquasense.domain.repository.SensorRepository
import com.telnolor.aquasense.domain.repository.TankRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    
    @Binds
    @Singleton
    abstract fun bindAuthRepository(
        authRepositoryImpl: AuthRepositoryImpl
    ): AuthRepository
    
    @Binds
    @Singleton
    abstract fun bindTankRepository(
        tankRepositoryImpl: TankRepositoryImpl
    ): TankRepository
    
    @Binds
    @Singleton
    abstract fun bindFishRepository(
        fishRepositoryImpl: FishRepositoryImpl
    ): FishRepository
    
    @Binds
    @Singleton
    abstract fun bindPredictionRepository(
        predictionRepositoryImpl: PredictionRepositoryImpl
    ): PredictionRepository
    
    @Binds
    @Singleton
    abstract fun bindSensorRepository(
        sensorRepositoryImpl: SensorRepositoryImpl
    ): SensorRepository
    
    @Binds
    @Singleton
    abstract fun bindAIRepository(
        aiRepositoryImpl: AIRepositoryImpl
    ): AIRepository
}
