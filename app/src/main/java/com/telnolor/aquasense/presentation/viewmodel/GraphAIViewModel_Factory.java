/*
 * Constructs GraphAIViewModel instances from an Android Context and the tank, sensor and AI
 * repositories. The factory keeps one provider for each, and get() resolves them and hands them to
 * newInstance, which passes them to the view model constructor in the same order. create() is the
 * static way to wrap the four providers in a factory.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import android.content.Context;

import com.telnolor.aquasense.domain.repository.AIRepository;
import com.telnolor.aquasense.domain.repository.SensorRepository;
import com.telnolor.aquasense.domain.repository.TankRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GraphAIViewModel_Factory implements Factory<GraphAIViewModel> {
  /**
   * Providers are held rather than values, so the context and repositories are fetched only when
   * get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TankRepository> tankRepositoryProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  private final Provider<AIRepository> aiRepositoryProvider;

  public GraphAIViewModel_Factory(Provider<Context> contextProvider,
      Provider<TankRepository> tankRepositoryProvider,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<AIRepository> aiRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.tankRepositoryProvider = tankRepositoryProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
    this.aiRepositoryProvider = aiRepositoryProvider;
  }

  @Override
  public GraphAIViewModel get() {
    // Providers are queried left to right, context first and the AI repository last. A failure in
    // one stops the later lookups, and no view model is created.
    return newInstance(contextProvider.get(), tankRepositoryProvider.get(), sensorRepositoryProvider.get(), aiRepositoryProvider.get());
  }

  public static GraphAIViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TankRepository> tankRepositoryProvider,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<AIRepository> aiRepositoryProvider) {
    return new GraphAIViewModel_Factory(contextProvider, tankRepositoryProvider, sensorRepositoryProvider, aiRepositoryProvider);
  }

  public static GraphAIViewModel newInstance(Context context, TankRepository tankRepository,
      SensorRepository sensorRepository, AIRepository aiRepository) {
    return new GraphAIViewModel(context, tankRepository, sensorRepository, aiRepository);
  }
}
