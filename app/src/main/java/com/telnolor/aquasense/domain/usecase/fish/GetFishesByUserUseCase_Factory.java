/*
 * Supplies GetFishesByUserUseCase objects to Dagger: get reads a FishRepository from the held
 * provider and hands it to newInstance, which calls the constructor.
 */
package com.telnolor.aquasense.domain.usecase.fish;

import com.telnolor.aquasense.domain.repository.FishRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFishesByUserUseCase_Factory implements Factory<GetFishesByUserUseCase> {
  private final Provider<FishRepository> fishRepositoryProvider;

  public GetFishesByUserUseCase_Factory(Provider<FishRepository> fishRepositoryProvider) {
    this.fishRepositoryProvider = fishRepositoryProvider;
  }

  @Override
  public GetFishesByUserUseCase get() {
    // A new use case is built on each call.
    return newInstance(fishRepositoryProvider.get());
  }

  /**
   * Static entry that wraps a provider in a factory; the provider is not read until get runs.
   */
  public static GetFishesByUserUseCase_Factory create(
      Provider<FishRepository> fishRepositoryProvider) {
    return new GetFishesByUserUseCase_Factory(fishRepositoryProvider);
  }

  public static GetFishesByUserUseCase newInstance(FishRepository fishRepository) {
    return new GetFishesByUserUseCase(fishRepository);
  }
}
