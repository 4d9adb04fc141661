/*
 * Produces UpdateTankUseCase instances for Dagger. create() wraps a TankRepository provider, and
 * get() fetches a repository and builds the use case through newInstance.
 */
package com.telnolor.aquasense.domain.usecase.tank;

import com.telnolor.aquasense.domain.repository.TankRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateTankUseCase_Factory implements Factory<UpdateTankUseCase> {
  private final Provider<TankRepository> tankRepositoryProvider;

  public UpdateTankUseCase_Factory(Provider<TankRepository> tankRepositoryProvider) {
    this.tankRepositoryProvider = tankRepositoryProvider;
  }

  @Override
  public UpdateTankUseCase get() {
    return newInstance(tankRepositoryProvider.get());
  }

  public static UpdateTankUseCase_Factory create(
      Provider<TankRepository> tankRepositoryProvider) {
    return new UpdateTankUseCase_Factory(tankRepositoryProvider);
  }

  /**
   * Both get() and direct callers go through this helper, so any change to the constructor's
   * parameters has to be mirrored here and in get().
   */
  public static UpdateTankUseCase newInstance(TankRepository tankRepository) {
    return new UpdateTankUseCase(tankRepository);
  }
}
