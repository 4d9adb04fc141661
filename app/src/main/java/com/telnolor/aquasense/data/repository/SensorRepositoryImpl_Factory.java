/*
 * Supplies SensorRepositoryImpl objects to Dagger: get reads an AquasenseApi from the stored
 * provider, and newInstance passes it to the constructor.
 */
package com.telnolor.aquasense.data.repository;

import com.telnolor.aquasense.data.remote.api.AquasenseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorRepositoryImpl_Factory implements Factory<SensorRepositoryImpl> {
  private final Provider<AquasenseApi> apiProvider;

  public SensorRepositoryImpl_Factory(Provider<AquasenseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SensorRepositoryImpl get() {
    // Each call asks the provider again and builds a new repository.
    return newInstance(apiProvider.get());
  }

  public static SensorRepositoryImpl_Factory create(Provider<AquasenseApi> apiProvider) {
    return new SensorRepositoryImpl_Factory(apiProvider);
  }

  public static SensorRepositoryImpl newInstance(AquasenseApi api) {
    return new SensorRepositoryImpl(api);
  }
}
