/*
 * Builds FishViewModel instances from a FishRepository provider. The factory stores the provider,
 * and get() resolves it and passes the repository to newInstance, which calls the constructor.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import com.telnolor.aquasense.domain.repository.FishRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FishViewModel_Factory implements Factory<FishViewModel> {
  private final Provider<FishRepository> fishRepositoryProvider;

  public FishViewModel_Factory(Provider<FishRepository> fishRepositoryProvider) {
    this.fishRepositoryProvider = fishRepositoryProvider;
  }

  @Override
  public FishViewModel get() {
    // The repository is requested on each call rather than at construction, and every call
    // produces a new view model.
    return newInstance(fishRepositoryProvider.get());
  }

  public static FishViewModel_Factory create(
      Provider<FishRepository> fishRepositoryProvider) {
    return new FishViewModel_Factory(fishRepositoryProvider);
  }

  public static FishViewModel newInstance(FishRepository fishRepository) {
    return new FishViewModel(fishRepository);
  }
}
