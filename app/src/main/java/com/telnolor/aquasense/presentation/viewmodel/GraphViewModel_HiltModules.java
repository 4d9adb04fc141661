/*
 * Registers GraphViewModel with Hilt's view-model lookup through two Dagger modules. BindsModule
 * puts the injected instance into the map of ViewModel bindings keyed by class. KeyModule adds the
 * same class key to the key set.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GraphViewModel_HiltModules {
  private GraphViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GraphViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GraphViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GraphViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The Boolean value carries no information. Only the presence of the class key in the key
      // set is used.
      return true;
    }
  }
}
