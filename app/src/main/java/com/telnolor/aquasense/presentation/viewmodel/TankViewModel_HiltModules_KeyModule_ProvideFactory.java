/*
 * Dagger factory for TankViewModel's key-set entry. Both get and the static provide return
 * TankViewModel_HiltModules.KeyModule.provide(), which is always true. create returns one instance
 * that is built lazily in InstanceHolder.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import dagger.internal.Factory;

public final class TankViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TankViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TankViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TankViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TankViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
