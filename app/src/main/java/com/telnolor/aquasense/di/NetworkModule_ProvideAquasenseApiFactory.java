/*
 * Supplies the AquasenseApi to Dagger by taking a Retrofit from its provider and passing it to
 * NetworkModule.INSTANCE.provideAquasenseApi. The result is checked, so a null from that method
 * fails at once instead of being handed on to the classes that depend on the api.
 */
package com.telnolor.aquasense.di;

import com.telnolor.aquasense.data.remote.api.AquasenseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAquasenseApiFactory implements Factory<AquasenseApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAquasenseApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AquasenseApi get() {
    return provideAquasenseApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAquasenseApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAquasenseApiFactory(retrofitProvider);
  }

  public static AquasenseApi provideAquasenseApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null;
    // otherwise it returns the api unchanged.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAquasenseApi(retrofit));
  }
}
