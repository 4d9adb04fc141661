/*
 * Builds AppLifecycleObserver objects for Dagger by drawing an AuthInterceptor and an
 * AuthRepository from the two stored providers on every get call. create only wraps the providers.
 * newInstance does the actual construction and can also be called directly with ready-made
 * dependencies.
 */
package com.telnolor.aquasense.utils;

import com.telnolor.aquasense.data.remote.api.AuthInterceptor;
import com.telnolor.aquasense.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLifecycleObserver_Factory implements Factory<AppLifecycleObserver> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public AppLifecycleObserver_Factory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AppLifecycleObserver get() {
    // Both providers are queried afresh on each call, the interceptor before the repository, so
    // whether observers share these dependencies rests on the providers.
    return newInstance(authInterceptorProvider.get(), authRepositoryProvider.get());
  }

  public static AppLifecycleObserver_Factory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new AppLifecycleObserver_Factory(authInterceptorProvider, authRepositoryProvider);
  }

  public static AppLifecycleObserver newInstance(AuthInterceptor authInterceptor,
      AuthRepository authRepository) {
    return new AppLifecycleObserver(authInterceptor, authRepository);
  }
}
