/*
 * Hooks AuthViewModel into Hilt's view model map. BindsModule binds an injected AuthViewModel as a
 * ViewModel entry keyed by its class, and KeyModule adds a true entry under the same class key to
 * the key set map.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthViewModel_HiltModules {
  private AuthViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        AuthViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(AuthViewModel vm);
  }

  @Module
  public static final class KeyModule {
    /**
     * The private constructor keeps this module from being instantiated, and its provider method
     * is static.
     */
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        AuthViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
      }
  }
}
