/*
 * Registers ApiTestViewModel with Hilt's view model lookup through two Dagger modules. One binds
 * the instance into a map of ViewModel keyed by its class, and the other marks that class key as
 * present in a key set.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ApiTestViewModel_HiltModules {
  private ApiTestViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        ApiTestViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(ApiTestViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        ApiTestViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        // The returned value is a constant; what this contributes is the entry's class key.
        return true;
      }
  }
}
