/*
 * Dagger factory for GraphViewModel's key-set entry. Both get and provide return
 * KeyModule.provide(), which is always true. create returns a single instance that is built lazily
 * in InstanceHolder.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import dagger.internal.Factory;

public final class GraphViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GraphViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GraphViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GraphViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GraphViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
