/*
 * Supplies CreateFishUseCase objects to Dagger: get reads a FishRepository from the held provider,
 * and newInstance passes it to the constructor.
 */
package com.telnolor.aquasense.domain.usecase.fish;

import com.telnolor.aquasense.domain.repository.FishRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateFishUseCase_Factory implements Factory<CreateFishUseCase> {
  /**
   * The provider is typed by the FishRepository interface, so the use case gets whichever
   * implementation is bound to it.
   */
  private final Provider<FishRepository> fishRepositoryProvider;

  public CreateFishUseCase_Factory(Provider<FishRepository> fishRepositoryProvider) {
    this.fishRepositoryProvider = fishRepositoryProvider;
  }

  @Override
  public CreateFishUseCase get() {
    // Each call builds a new use case.
    return newInstance(fishRepositoryProvider.get());
  }

  public static CreateFishUseCase_Factory create(
      Provider<FishRepository> fishRepositoryProvider) {
    return new CreateFishUseCase_Factory(fishRepositoryProvider);
  }

  public static CreateFishUseCase newInstance(FishRepository fishRepository) {
    return new CreateFishUseCase(fishRepository);
  }
}
