/*
 * Supplies GetFishByNameUseCase objects to Dagger: get reads a FishRepository from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.telnolor.aquasense.domain.usecase.fish;

import com.telnolor.aquasense.domain.repository.FishRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFishByNameUseCase_Factory implements Factory<GetFishByNameUseCase> {
  private final Provider<FishRepository> fishRepositoryProvider;

  public GetFishByNameUseCase_Factory(Provider<FishRepository> fishRepositoryProvider) {
    this.fishRepositoryProvider = fishRepositoryProvider;
  }

  @Override
  public GetFishByNameUseCase get() {
    return newInstance(fishRepositoryProvider.get());
  }

  public static GetFishByNameUseCase_Factory create(
      Provider<FishRepository> fishRepositoryProvider) {
    return new GetFishByNameUseCase_Factory(fishRepositoryProvider);
  }

  /**
   * Static, so it holds no state; it builds the use case straight from the given repository
   * without going through any provider.
   */
  public static GetFishByNameUseCase newInstance(FishRepository fishRepository) {
    return new GetFishByNameUseCase(fishRepository);
  }
}
