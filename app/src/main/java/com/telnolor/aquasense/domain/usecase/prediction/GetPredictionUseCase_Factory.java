/*
 * Supplies GetPredictionUseCase instances to the Dagger graph. The factory keeps a
 * PredictionRepository provider, and each get() fetches a repository from it and hands it to the
 * use case constructor through newInstance.
 */
package com.telnolor.aquasense.domain.usecase.prediction;

import com.telnolor.aquasense.domain.repository.PredictionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPredictionUseCase_Factory implements Factory<GetPredictionUseCase> {
  private final Provider<PredictionRepository> predictionRepositoryProvider;

  public GetPredictionUseCase_Factory(
      Provider<PredictionRepository> predictionRepositoryProvider) {
    this.predictionRepositoryProvider = predictionRepositoryProvider;
  }

  @Override
  public GetPredictionUseCase get() {
    // A new use case is built on every call, and none is cached here.
    return newInstance(predictionRepositoryProvider.get());
  }

  public static GetPredictionUseCase_Factory create(
      Provider<PredictionRepository> predictionRepositoryProvider) {
    return new GetPredictionUseCase_Factory(predictionRepositoryProvider);
  }

  public static GetPredictionUseCase newInstance(PredictionRepository predictionRepository) {
    return new GetPredictionUseCase(predictionRepository);
  }
}
