/*
 * Builds GraphViewModel instances for Dagger from a tank repository and a sensor repository. The
 * factory returned by create keeps one Provider for each. Each get asks both providers for a value
 * and passes the results to newInstance, which is the only place that calls the constructor.
 * Callers that already hold both repositories can call newInstance directly.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import com.telnolor.aquasense.domain.repository.SensorRepository;
import com.telnolor.aquasense.domain.repository.TankRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GraphViewModel_Factory implements Factory<GraphViewModel> {
  private final Provider<TankRepository> tankRepositoryProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  public GraphViewModel_Factory(Provider<TankRepository> tankRepositoryProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    this.tankRepositoryProvider = tankRepositoryProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public GraphViewModel get() {
    // Every call returns a new view model. Whether the repositories are shared between view models
    // depends on the scopes of their providers, not on this factory.
    return newInstance(tankRepositoryProvider.get(), sensorRepositoryProvider.get());
  }

  public static GraphViewModel_Factory create(Provider<TankRepository> tankRepositoryProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new GraphViewModel_Factory(tankRepositoryProvider, sensorRepositoryProvider);
  }

  public static GraphViewModel newInstance(TankRepository tankRepository,
      SensorRepository sensorRepository) {
    return new GraphViewModel(tankRepository, sensorRepository);
  }
}
