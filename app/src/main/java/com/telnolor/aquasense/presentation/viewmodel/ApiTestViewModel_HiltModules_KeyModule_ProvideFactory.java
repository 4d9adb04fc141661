/*
 * Wraps the KeyModule's constant true in a Dagger factory, and both get() and provide() delegate
 * to KeyModule.provide().
 */
package com.telnolor.aquasense.presentation.viewmodel;

import dagger.internal.Factory;

public final class ApiTestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ApiTestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ApiTestViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder creates the single shared instance lazily, on the first create() call,
   * through class initialization.
   */
  private static final class InstanceHolder {
    private static final ApiTestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ApiTestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
