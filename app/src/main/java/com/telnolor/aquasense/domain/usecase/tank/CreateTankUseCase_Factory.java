/*
 * Turns a TankRepository provider into CreateTankUseCase instances. The factory keeps the
 * provider, and get() reads it and constructs the use case through newInstance.
 */
package com.telnolor.aquasense.domain.usecase.tank;

import com.telnolor.aquasense.domain.repository.TankRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTankUseCase_Factory implements Factory<CreateTankUseCase> {
  private final Provider<TankRepository> tankRepositoryProvider;

  public CreateTankUseCase_Factory(Provider<TankRepository> tankRepositoryProvider) {
    this.tankRepositoryProvider = tankRepositoryProvider;
  }

  @Override
  public CreateTankUseCase get() {
    return newInstance(tankRepositoryProvider.get());
  }

  public static CreateTankUseCase_Factory create(
      Provider<TankRepository> tankRepositoryProvider) {
    return new CreateTankUseCase_Factory(tankRepositoryProvider);
  }

  /**
   * This works without a provider when the caller already has a repository, and get() also goes
   * through here.
   */
  public static CreateTankUseCase newInstance(TankRepository tankRepository) {
    return new CreateTankUseCase(tankRepository);
  }
}
