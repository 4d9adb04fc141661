/*
 * Supplies FishRepositoryImpl objects to Dagger: get takes an AquasenseApi from the held provider
 * and passes it to newInstance, which calls the constructor.
 */
package com.telnolor.aquasense.data.repository;

import com.telnolor.aquasense.data.remote.api.AquasenseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FishRepositoryImpl_Factory implements Factory<FishRepositoryImpl> {
  private final Provider<AquasenseApi> apiProvider;

  public FishRepositoryImpl_Factory(Provider<AquasenseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FishRepositoryImpl get() {
    // Each call reads the provider again and returns a new repository, and nothing is kept between
    // calls.
    return newInstance(apiProvider.get());
  }

  public static FishRepositoryImpl_Factory create(Provider<AquasenseApi> apiProvider) {
    return new FishRepositoryImpl_Factory(apiProvider);
  }

  public static FishRepositoryImpl newInstance(AquasenseApi api) {
    return new FishRepositoryImpl(api);
  }
}
