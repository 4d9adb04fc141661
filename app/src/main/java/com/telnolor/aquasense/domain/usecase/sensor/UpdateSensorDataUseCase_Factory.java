/*
 * Builds UpdateSensorDataUseCase objects for Dagger from a stored SensorRepository provider.
 * create() wraps the provider in a factory, and get() resolves it and calls newInstance, which
 * wraps the use case constructor.
 */
package com.telnolor.aquasense.domain.usecase.sensor;

import com.telnolor.aquasense.domain.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateSensorDataUseCase_Factory implements Factory<UpdateSensorDataUseCase> {
  private final Provider<SensorRepository> sensorRepositoryProvider;

  public UpdateSensorDataUseCase_Factory(Provider<SensorRepository> sensorRepositoryProvider) {
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public UpdateSensorDataUseCase get() {
    // Each call constructs a separate use case around whatever repository the provider returns.
    return newInstance(sensorRepositoryProvider.get());
  }

  public static UpdateSensorDataUseCase_Factory create(
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new UpdateSensorDataUseCase_Factory(sensorRepositoryProvider);
  }

  public static UpdateSensorDataUseCase newInstance(SensorRepository sensorRepository) {
    return new UpdateSensorDataUseCase(sensorRepository);
  }
}
