/*
 * Supplies GetTankByNameUseCase to Dagger. The factory stores a TankRepository provider, and each
 * get() obtains a repository and builds a new use case via newInstance.
 */
package com.telnolor.aquasense.domain.usecase.tank;

import com.telnolor.aquasense.domain.repository.TankRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTankByNameUseCase_Factory implements Factory<GetTankByNameUseCase> {
  private final Provider<TankRepository> tankRepositoryProvider;

  public GetTankByNameUseCase_Factory(Provider<TankRepository> tankRepositoryProvider) {
    this.tankRepositoryProvider = tankRepositoryProvider;
  }

  @Override
  public GetTankByNameUseCase get() {
    // No instance is kept between calls, so two get() calls give two distinct use cases.
    return newInstance(tankRepositoryProvider.get());
  }

  public static GetTankByNameUseCase_Factory create(
      Provider<TankRepository> tankRepositoryProvider) {
    return new GetTankByNameUseCase_Factory(tankRepositoryProvider);
  }

  public static GetTankByNameUseCase newInstance(TankRepository tankRepository) {
    return new GetTankByNameUseCase(tankRepository);
  }
}
