/*
 * Supplies CheckTokenExpirationUseCase objects to Dagger: get reads an AuthRepository from the
 * held provider and passes it to newInstance, which calls the use case constructor.
 */
package com.telnolor.aquasense.domain.usecase.auth;

import com.telnolor.aquasense.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckTokenExpirationUseCase_Factory implements Factory<CheckTokenExpirationUseCase> {
  /**
   * The provider is typed by the AuthRepository interface, so the use case receives whatever
   * implementation is bound to it.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public CheckTokenExpirationUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public CheckTokenExpirationUseCase get() {
    // A new use case is built on every call.
    return newInstance(authRepositoryProvider.get());
  }

  public static CheckTokenExpirationUseCase_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new CheckTokenExpirationUseCase_Factory(authRepositoryProvider);
  }

  public static CheckTokenExpirationUseCase newInstance(AuthRepository authRepository) {
    return new CheckTokenExpirationUseCase(authRepository);
  }
}
