/*
 * Supplies AIRepositoryImpl objects to Dagger: get pulls an AquasenseApi from the held provider
 * and hands it to newInstance, which calls the constructor.
 */
package com.telnolor.aquasense.data.repository;

import com.telnolor.aquasense.data.remote.api.AquasenseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AIRepositoryImpl_Factory implements Factory<AIRepositoryImpl> {
  private final Provider<AquasenseApi> apiProvider;

  public AIRepositoryImpl_Factory(Provider<AquasenseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AIRepositoryImpl get() {
    // Nothing is cached here, so each call reads the provider again and returns a new repository.
    return newInstance(apiProvider.get());
  }

  public static AIRepositoryImpl_Factory create(Provider<AquasenseApi> apiProvider) {
    return new AIRepositoryImpl_Factory(apiProvider);
  }

  public static AIRepositoryImpl newInstance(AquasenseApi api) {
    return new AIRepositoryImpl(api);
  }
}
