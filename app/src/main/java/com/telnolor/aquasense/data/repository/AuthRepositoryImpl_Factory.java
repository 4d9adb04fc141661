/*
 * Supplies AuthRepositoryImpl objects to Dagger from three providers: an AquasenseApi, an
 * AuthInterceptor and an Android Context. get reads all three and passes them to newInstance,
 * whose argument order must match the repository constructor.
 */
package com.telnolor.aquasense.data.repository;

import android.content.Context;

import com.telnolor.aquasense.data.remote.api.AquasenseApi;
import com.telnolor.aquasense.data.remote.api.AuthInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<AquasenseApi> apiProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<Context> contextProvider;

  /**
   * The three providers are only stored here, and none of them is read until get runs.
   */
  public AuthRepositoryImpl_Factory(Provider<AquasenseApi> apiProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Each call fetches the arguments in api, interceptor, context order and builds a new
    // repository.
    return newInstance(apiProvider.get(), authInterceptorProvider.get(), contextProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<AquasenseApi> apiProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<Context> contextProvider) {
    return new AuthRepositoryImpl_Factory(apiProvider, authInterceptorProvider, contextProvider);
  }

  public static AuthRepositoryImpl newInstance(AquasenseApi api, AuthInterceptor authInterceptor,
      Context context) {
    return new AuthRepositoryImpl(api, authInterceptor, context);
  }
}
