/*
 * Produces GetAllSensorDataUseCase objects for Dagger by pairing a stored SensorRepository
 * provider with the use case constructor. get() pulls a repository and routes it through
 * newInstance, which callers can also use directly with a repository they already hold.
 */
package com.telnolor.aquasense.domain.usecase.sensor;

import com.telnolor.aquasense.domain.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllSensorDataUseCase_Factory implements Factory<GetAllSensorDataUseCase> {
  private final Provider<SensorRepository> sensorRepositoryProvider;

  public GetAllSensorDataUseCase_Factory(Provider<SensorRepository> sensorRepositoryProvider) {
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public GetAllSensorDataUseCase get() {
    // Nothing is cached, so each call yields a new use case.
    return newInstance(sensorRepositoryProvider.get());
  }

  public static GetAllSensorDataUseCase_Factory create(
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new GetAllSensorDataUseCase_Factory(sensorRepositoryProvider);
  }

  public static GetAllSensorDataUseCase newInstance(SensorRepository sensorRepository) {
    return new GetAllSensorDataUseCase(sensorRepository);
  }
}
