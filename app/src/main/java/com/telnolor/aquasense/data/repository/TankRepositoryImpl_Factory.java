/*
 * Supplies TankRepositoryImpl objects to Dagger: get reads an AquasenseApi from the held provider
 * and hands it to newInstance, which calls the constructor.
 */
package com.telnolor.aquasense.data.repository;

import com.telnolor.aquasense.data.remote.api.AquasenseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TankRepositoryImpl_Factory implements Factory<TankRepositoryImpl> {
  private final Provider<AquasenseApi> apiProvider;

  public TankRepositoryImpl_Factory(Provider<AquasenseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TankRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Static entry that wraps the api provider in a factory; it reads nothing from the provider
   * until get runs.
   */
  public static TankRepositoryImpl_Factory create(Provider<AquasenseApi> apiProvider) {
    return new TankRepositoryImpl_Factory(apiProvider);
  }

  public static TankRepositoryImpl newInstance(AquasenseApi api) {
    return new TankRepositoryImpl(api);
  }
}
