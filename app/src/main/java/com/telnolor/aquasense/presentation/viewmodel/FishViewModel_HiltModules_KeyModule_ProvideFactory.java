/*
 * Offers the FishViewModel KeyModule's constant true through the Dagger Factory interface, with
 * get() boxing the result of provide().
 */
package com.telnolor.aquasense.presentation.viewmodel;

import dagger.internal.Factory;

public final class FishViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FishViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, built once by the holder class below.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FishViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FishViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FishViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
