/*
 * Creates TankViewModel instances for Dagger from a single TankRepository. The factory returned by
 * create keeps the repository's Provider. Each get fetches a repository and calls newInstance,
 * which runs the constructor.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import com.telnolor.aquasense.domain.repository.TankRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TankViewModel_Factory implements Factory<TankViewModel> {
  private final Provider<TankRepository> repositoryProvider;

  public TankViewModel_Factory(Provider<TankRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TankViewModel get() {
    // A new view model is built on every call.
    return newInstance(repositoryProvider.get());
  }

  public static TankViewModel_Factory create(Provider<TankRepository> repositoryProvider) {
    return new TankViewModel_Factory(repositoryProvider);
  }

  public static TankViewModel newInstance(TankRepository repository) {
    return new TankViewModel(repository);
  }
}
