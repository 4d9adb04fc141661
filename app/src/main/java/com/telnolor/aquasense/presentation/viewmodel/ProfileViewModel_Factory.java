/*
 * Assembles a ProfileViewModel for Dagger from six dependencies: four use cases (current user,
 * user update, tanks by user, fishes by user), a ProfileImageManager and a Context. The factory
 * returned by create stores one Provider per dependency. get draws a value from each provider, in
 * the order the constructor takes them, and hands them to newInstance, which is the only call to
 * the ProfileViewModel constructor. Every get yields a new view model.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import android.content.Context;

import com.telnolor.aquasense.domain.usecase.auth.GetCurrentUserUseCase;
import com.telnolor.aquasense.domain.usecase.auth.UpdateUserUseCase;
import com.telnolor.aquasense.domain.usecase.fish.GetFishesByUserUseCase;
import com.telnolor.aquasense.domain.usecase.tank.GetTanksByUserUseCase;
import com.telnolor.aquasense.utils.ProfileImageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;

  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  private final Provider<GetTanksByUserUseCase> getTanksByUserUseCaseProvider;

  private final Provider<GetFishesByUserUseCase> getFishesByUserUseCaseProvider;

  private final Provider<ProfileImageManager> profileImageManagerProvider;

  /**
   * The Context comes last in both the constructor and newInstance, whereas HomeViewModel_Factory
   * passes it first. Argument order here follows this view model's own constructor.
   */
  private final Provider<Context> appContextProvider;

  public ProfileViewModel_Factory(Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider,
      Provider<GetTanksByUserUseCase> getTanksByUserUseCaseProvider,
      Provider<GetFishesByUserUseCase> getFishesByUserUseCaseProvider,
      Provider<ProfileImageManager> profileImageManagerProvider,
      Provider<Context> appContextProvider) {
    this.getCurrentUserUseCaseProvider = getCurrentUserUseCaseProvider;
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
    this.getTanksByUserUseCaseProvider = getTanksByUserUseCaseProvider;
    this.getFishesByUserUseCaseProvider = getFishesByUserUseCaseProvider;
    this.profileImageManagerProvider = profileImageManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Each provider is queried at this moment. A provider for an unscoped binding therefore builds
    // a fresh dependency for every view model created here.
    return newInstance(getCurrentUserUseCaseProvider.get(), updateUserUseCaseProvider.get(), getTanksByUserUseCaseProvider.get(), getFishesByUserUseCaseProvider.get(), profileImageManagerProvider.get(), appContextProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider,
      Provider<GetTanksByUserUseCase> getTanksByUserUseCaseProvider,
      Provider<GetFishesByUserUseCase> getFishesByUserUseCaseProvider,
      Provider<ProfileImageManager> profileImageManagerProvider,
      Provider<Context> appContextProvider) {
    return new ProfileViewModel_Factory(getCurrentUserUseCaseProvider, updateUserUseCaseProvider, getTanksByUserUseCaseProvider, getFishesByUserUseCaseProvider, profileImageManagerProvider, appContextProvider);
  }

  /**
   * Static entry point for callers that already hold all six dependencies. It bypasses the
   * providers entirely and simply forwards its arguments to the constructor.
   */
  public static ProfileViewModel newInstance(GetCurrentUserUseCase getCurrentUserUseCase,
      UpdateUserUseCase updateUserUseCase, GetTanksByUserUseCase getTanksByUserUseCase,
      GetFishesByUserUseCase getFishesByUserUseCase, ProfileImageManager profileImageManager,
      Context appContext) {
    return new ProfileViewModel(getCurrentUserUseCase, updateUserUseCase, getTanksByUserUseCase, getFishesByUserUseCase, profileImageManager, appContext);
  }
}
