/*
 * Supplies PredictionRepositoryImpl objects to Dagger by reading an AquasenseApi from the stored
 * provider and passing it to the constructor through newInstance; create is the static entry that
 * wraps a provider in a factory.
 */
package com.telnolor.aquasense.data.repository;

import com.telnolor.aquasense.data.remote.api.AquasenseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PredictionRepositoryImpl_Factory implements Factory<PredictionRepositoryImpl> {
  private final Provider<AquasenseApi> apiProvider;

  public PredictionRepositoryImpl_Factory(Provider<AquasenseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PredictionRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static PredictionRepositoryImpl_Factory create(Provider<AquasenseApi> apiProvider) {
    return new PredictionRepositoryImpl_Factory(apiProvider);
  }

  /**
   * Works without any provider, so a repository can be built around an api the caller already
   * holds.
   */
  public static PredictionRepositoryImpl newInstance(AquasenseApi api) {
    return new PredictionRepositoryImpl(api);
  }
}
