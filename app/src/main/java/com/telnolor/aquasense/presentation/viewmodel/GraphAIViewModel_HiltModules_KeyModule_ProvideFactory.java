/*
 * Supplies GraphAIViewModel's entry in Hilt's view-model key set as a Dagger Factory of Boolean.
 * Both get and the static provide return the value of
 * GraphAIViewModel_HiltModules.KeyModule.provide().
 */
package com.telnolor.aquasense.presentation.viewmodel;

import dagger.internal.Factory;

public final class GraphAIViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GraphAIViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GraphAIViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only on the first create() call, so INSTANCE is built once, on
   * demand.
   */
  private static final class InstanceHolder {
    private static final GraphAIViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GraphAIViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
