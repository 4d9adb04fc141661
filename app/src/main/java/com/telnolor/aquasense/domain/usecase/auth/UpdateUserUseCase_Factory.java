/*
 * Supplies UpdateUserUseCase objects to Dagger: get reads an AuthRepository from the held
 * provider, and newInstance passes it to the constructor.
 */
package com.telnolor.aquasense.domain.usecase.auth;

import com.telnolor.aquasense.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUserUseCase_Factory implements Factory<UpdateUserUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public UpdateUserUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UpdateUserUseCase get() {
    // The provider is read again on each call, so every call yields a new use case holding
    // whatever repository the provider returns at that moment.
    return newInstance(authRepositoryProvider.get());
  }

  public static UpdateUserUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new UpdateUserUseCase_Factory(authRepositoryProvider);
  }

  public static UpdateUserUseCase newInstance(AuthRepository authRepository) {
    return new UpdateUserUseCase(authRepository);
  }
}
