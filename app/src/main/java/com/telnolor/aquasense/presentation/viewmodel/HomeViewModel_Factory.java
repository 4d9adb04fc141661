/*
 * Creates HomeViewModel instances for Dagger from four dependencies: a Context, the tank and
 * sensor repositories, and the current-user use case. create wraps the four Providers in a
 * factory. Each get pulls one value from every provider and passes them to newInstance, which is
 * the single place that calls the HomeViewModel constructor. Each call therefore yields a separate
 * view model.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import android.content.Context;

import com.telnolor.aquasense.domain.repository.SensorRepository;
import com.telnolor.aquasense.domain.repository.TankRepository;
import com.telnolor.aquasense.domain.usecase.auth.GetCurrentUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TankRepository> tankRepositoryProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  private final Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;

  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<TankRepository> tankRepositoryProvider,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.tankRepositoryProvider = tankRepositoryProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
    this.getCurrentUserUseCaseProvider = getCurrentUserUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are read in constructor argument order: context, tank repository, sensor
    // repository, user use case. If the constructor's parameters are reordered, this call and
    // newInstance must be reordered to match.
    return newInstance(contextProvider.get(), tankRepositoryProvider.get(), sensorRepositoryProvider.get(), getCurrentUserUseCaseProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TankRepository> tankRepositoryProvider,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider) {
    return new HomeViewModel_Factory(contextProvider, tankRepositoryProvider, sensorRepositoryProvider, getCurrentUserUseCaseProvider);
  }

  public static HomeViewModel newInstance(Context context, TankRepository tankRepository,
      SensorRepository sensorRepository, GetCurrentUserUseCase getCurrentUserUseCase) {
    return new HomeViewModel(context, tankRepository, sensorRepository, getCurrentUserUseCase);
  }
}
