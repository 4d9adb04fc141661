/*
 * Constructs ReportViewModel instances for Dagger from three use cases: tanks by user, all sensor
 * data, and the current user. create stores one Provider for each. Each get pulls a value from
 * every provider, in constructor order, and passes them to newInstance, which calls the
 * ReportViewModel constructor.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import com.telnolor.aquasense.domain.usecase.auth.GetCurrentUserUseCase;
import com.telnolor.aquasense.domain.usecase.sensor.GetAllSensorDataUseCase;
import com.telnolor.aquasense.domain.usecase.tank.GetTanksByUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  private final Provider<GetTanksByUserUseCase> getTanksByUserUseCaseProvider;

  private final Provider<GetAllSensorDataUseCase> getAllSensorDataUseCaseProvider;

  private final Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;

  public ReportViewModel_Factory(Provider<GetTanksByUserUseCase> getTanksByUserUseCaseProvider,
      Provider<GetAllSensorDataUseCase> getAllSensorDataUseCaseProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider) {
    this.getTanksByUserUseCaseProvider = getTanksByUserUseCaseProvider;
    this.getAllSensorDataUseCaseProvider = getAllSensorDataUseCaseProvider;
    this.getCurrentUserUseCaseProvider = getCurrentUserUseCaseProvider;
  }

  @Override
  public ReportViewModel get() {
    // Argument order is tanks, sensor data, current user. The current-user use case comes last
    // here but first in ProfileViewModel_Factory, so each factory's order follows its own
    // constructor.
    return newInstance(getTanksByUserUseCaseProvider.get(), getAllSensorDataUseCaseProvider.get(), getCurrentUserUseCaseProvider.get());
  }

  public static ReportViewModel_Factory create(
      Provider<GetTanksByUserUseCase> getTanksByUserUseCaseProvider,
      Provider<GetAllSensorDataUseCase> getAllSensorDataUseCaseProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider) {
    return new ReportViewModel_Factory(getTanksByUserUseCaseProvider, getAllSensorDataUseCaseProvider, getCurrentUserUseCaseProvider);
  }

  /**
   * Usable without any providers, for example when a caller already has all three use cases in
   * hand.
   */
  public static ReportViewModel newInstance(GetTanksByUserUseCase getTanksByUserUseCase,
      GetAllSensorDataUseCase getAllSensorDataUseCase, GetCurrentUserUseCase getCurrentUserUseCase) {
    return new ReportViewModel(getTanksByUserUseCase, getAllSensorDataUseCase, getCurrentUserUseCase);
  }
}
