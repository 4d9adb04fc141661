/*
 * Registers TankViewModel with Hilt through two modules. BindsModule adds the injected instance to
 * the class-keyed map of ViewModel bindings. KeyModule adds the class to the key set.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TankViewModel_HiltModules {
  private TankViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TankViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TankViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TankViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true. The key set relies on the class key being present, not on this value.
      return true;
    }
  }
}
