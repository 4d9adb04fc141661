/*
 * Supplies GetFishByTankUseCase objects to Dagger: get reads a FishRepository from the held
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.telnolor.aquasense.domain.usecase.fish;

import com.telnolor.aquasense.domain.repository.FishRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFishByTankUseCase_Factory implements Factory<GetFishByTankUseCase> {
  private final Provider<FishRepository> fishRepositoryProvider;

  public GetFishByTankUseCase_Factory(Provider<FishRepository> fishRepositoryProvider) {
    this.fishRepositoryProvider = fishRepositoryProvider;
  }

  @Override
  public GetFishByTankUseCase get() {
    // Nothing is cached, so each call asks the provider again and returns a new use case.
    return newInstance(fishRepositoryProvider.get());
  }

  /**
   * Only stores the provider, which is first read when get runs.
   */
  public static GetFishByTankUseCase_Factory create(
      Provider<FishRepository> fishRepositoryProvider) {
    return new GetFishByTankUseCase_Factory(fishRepositoryProvider);
  }

  public static GetFishByTankUseCase newInstance(FishRepository fishRepository) {
    return new GetFishByTankUseCase(fishRepository);
  }
}
