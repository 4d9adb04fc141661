/*
 * Supplies UpdateFishUseCase objects to Dagger: get reads a FishRepository from the held provider,
 * and newInstance passes it to the constructor.
 */
package com.telnolor.aquasense.domain.usecase.fish;

import com.telnolor.aquasense.domain.repository.FishRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateFishUseCase_Factory implements Factory<UpdateFishUseCase> {
  /**
   * The provider is typed by the FishRepository interface, so the use case receives whichever
   * implementation is bound to it.
   */
  private final Provider<FishRepository> fishRepositoryProvider;

  public UpdateFishUseCase_Factory(Provider<FishRepository> fishRepositoryProvider) {
    this.fishRepositoryProvider = fishRepositoryProvider;
  }

  @Override
  public UpdateFishUseCase get() {
    // Each call builds a new use case.
    return newInstance(fishRepositoryProvider.get());
  }

  public static UpdateFishUseCase_Factory create(
      Provider<FishRepository> fishRepositoryProvider) {
    return new UpdateFishUseCase_Factory(fishRepositoryProvider);
  }

  public static UpdateFishUseCase newInstance(FishRepository fishRepository) {
    return new UpdateFishUseCase(fishRepository);
  }
}
