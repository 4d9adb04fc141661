/*
 * Feeds GetSensorHistoryUseCase into the Dagger graph. Construction takes a SensorRepository
 * provider, and each get() asks it for a repository and builds a new use case through the static
 * newInstance helper.
 */
package com.telnolor.aquasense.domain.usecase.sensor;

import com.telnolor.aquasense.domain.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is read on every get(), which defers resolving the repository until a use case is needed.
 */
public final class GetSensorHistoryUseCase_Factory implements Factory<GetSensorHistoryUseCase> {
  private final Provider<SensorRepository> sensorRepositoryProvider;

  public GetSensorHistoryUseCase_Factory(Provider<SensorRepository> sensorRepositoryProvider) {
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public GetSensorHistoryUseCase get() {
    return newInstance(sensorRepositoryProvider.get());
  }

  public static GetSensorHistoryUseCase_Factory create(
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new GetSensorHistoryUseCase_Factory(sensorRepositoryProvider);
  }

  public static GetSensorHistoryUseCase newInstance(SensorRepository sensorRepository) {
    return new GetSensorHistoryUseCase(sensorRepository);
  }
}
