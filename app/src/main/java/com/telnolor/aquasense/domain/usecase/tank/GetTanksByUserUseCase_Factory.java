/*
 * Creates GetTanksByUserUseCase objects from a TankRepository provider held by the factory. get()
 * resolves the provider at call time and passes the repository to newInstance, the single point
 * that invokes the constructor.
 */
package com.telnolor.aquasense.domain.usecase.tank;

import com.telnolor.aquasense.domain.repository.TankRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTanksByUserUseCase_Factory implements Factory<GetTanksByUserUseCase> {
  private final Provider<TankRepository> tankRepositoryProvider;

  public GetTanksByUserUseCase_Factory(Provider<TankRepository> tankRepositoryProvider) {
    this.tankRepositoryProvider = tankRepositoryProvider;
  }

  @Override
  public GetTanksByUserUseCase get() {
    // Every call produces a new use case.
    return newInstance(tankRepositoryProvider.get());
  }

  public static GetTanksByUserUseCase_Factory create(
      Provider<TankRepository> tankRepositoryProvider) {
    return new GetTanksByUserUseCase_Factory(tankRepositoryProvider);
  }

  public static GetTanksByUserUseCase newInstance(TankRepository tankRepository) {
    return new GetTanksByUserUseCase(tankRepository);
  }
}
