/*
 * Creates GetSensorDataUseCase instances on demand. The factory wraps a SensorRepository provider,
 * and get() resolves it at call time and passes the result to newInstance, the one place that
 * calls the use case constructor.
 */
package com.telnolor.aquasense.domain.usecase.sensor;

import com.telnolor.aquasense.domain.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSensorDataUseCase_Factory implements Factory<GetSensorDataUseCase> {
  private final Provider<SensorRepository> sensorRepositoryProvider;

  public GetSensorDataUseCase_Factory(Provider<SensorRepository> sensorRepositoryProvider) {
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public GetSensorDataUseCase get() {
    // The repository is requested only here, when a use case is needed, not when the factory is
    // built.
    return newInstance(sensorRepositoryProvider.get());
  }

  public static GetSensorDataUseCase_Factory create(
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new GetSensorDataUseCase_Factory(sensorRepositoryProvider);
  }

  public static GetSensorDataUseCase newInstance(SensorRepository sensorRepository) {
    return new GetSensorDataUseCase(sensorRepository);
  }
}
