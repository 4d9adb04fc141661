/*
 * Assembles an ApiTestViewModel from thirteen use cases covering login, registration, logout,
 * tanks, fish, sensor data and predictions. The factory holds one provider per use case. get()
 * resolves every provider and passes the results to newInstance, which calls the view model
 * constructor with the same thirteen arguments in the same order. create() is the static entry
 * point that wraps the providers in a new factory.
 */
package com.telnolor.aquasense.presentation.viewmodel;

import com.telnolor.aquasense.domain.usecase.auth.LoginUseCase;
import com.telnolor.aquasense.domain.usecase.auth.LogoutUseCase;
import com.telnolor.aquasense.domain.usecase.auth.RegisterUseCase;
import com.telnolor.aquasense.domain.usecase.fish.CreateFishUseCase;
import com.telnolor.aquasense.domain.usecase.fish.GetFishByTankUseCase;
import com.telnolor.aquasense.domain.usecase.fish.UpdateFishUseCase;
import com.telnolor.aquasense.domain.usecase.prediction.GetPredictionUseCase;
import com.telnolor.aquasense.domain.usecase.sensor.GetSensorDataUseCase;
import com.telnolor.aquasense.domain.usecase.sensor.GetSensorHistoryUseCase;
import com.telnolor.aquasense.domain.usecase.sensor.UpdateSensorDataUseCase;
import com.telnolor.aquasense.domain.usecase.tank.CreateTankUseCase;
import com.telnolor.aquasense.domain.usecase.tank.GetTanksByUserUseCase;
import com.telnolor.aquasense.domain.usecase.tank.UpdateTankUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiTestViewModel_Factory implements Factory<ApiTestViewModel> {
  /**
   * There is one provider field per constructor argument, declared in the same order as the
   * parameters of the constructor, create() and newInstance. The fields are read only in get(), so
   * no use case is built until a view model is requested.
   */
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<RegisterUseCase> registerUseCaseProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<GetTanksByUserUseCase> getTanksByUserUseCaseProvider;

  private final Provider<CreateTankUseCase> createTankUseCaseProvider;

  private final Provider<UpdateTankUseCase> updateTankUseCaseProvider;

  private final Provider<GetFishByTankUseCase> getFishByTankUseCaseProvider;

  private final Provider<CreateFishUseCase> createFishUseCaseProvider;

  private final Provider<UpdateFishUseCase> updateFishUseCaseProvider;

  private final Provider<GetSensorDataUseCase> getSensorDataUseCaseProvider;

  private final Provider<GetSensorHistoryUseCase> getSensorHistoryUseCaseProvider;

  private final Provider<UpdateSensorDataUseCase> updateSensorDataUseCaseProvider;

  private final Provider<GetPredictionUseCase> getPredictionUseCaseProvider;

  /**
   * This only stores the providers and queries none of them, so a provider that fails shows its
   * error only when get() runs.
   */
  public ApiTestViewModel_Factory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<GetTanksByUserUseCase> getTanksByUserUseCaseProvider,
      Provider<CreateTankUseCase> createTankUseCaseProvider,
      Provider<UpdateTankUseCase> updateTankUseCaseProvider,
      Provider<GetFishByTankUseCase> getFishByTankUseCaseProvider,
      Provider<CreateFishUseCase> createFishUseCaseProvider,
      Provider<UpdateFishUseCase> updateFishUseCaseProvider,
      Provider<GetSensorDataUseCase> getSensorDataUseCaseProvider,
      Provider<GetSensorHistoryUseCase> getSensorHistoryUseCaseProvider,
      Provider<UpdateSensorDataUseCase> updateSensorDataUseCaseProvider,
      Provider<GetPredictionUseCase> getPredictionUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.registerUseCaseProvider = registerUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.getTanksByUserUseCaseProvider = getTanksByUserUseCaseProvider;
    this.createTankUseCaseProvider = createTankUseCaseProvider;
    this.updateTankUseCaseProvider = updateTankUseCaseProvider;
    this.getFishByTankUseCaseProvider = getFishByTankUseCaseProvider;
    this.createFishUseCaseProvider = createFishUseCaseProvider;
    this.updateFishUseCaseProvider = updateFishUseCaseProvider;
    this.getSensorDataUseCaseProvider = getSensorDataUseCaseProvider;
    this.getSensorHistoryUseCaseProvider = getSensorHistoryUseCaseProvider;
    this.updateSensorDataUseCaseProvider = updateSensorDataUseCaseProvider;
    this.getPredictionUseCaseProvider = getPredictionUseCaseProvider;
  }

  @Override
  public ApiTestViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order, from the login use case through to the prediction use case. If one of them throws,
    // the ones after it are never called and no view model is built. Each call yields a new view
    // model holding whatever instances the providers return at that moment.
    return newInstance(loginUseCaseProvider.get(), registerUseCaseProvider.get(), logoutUseCaseProvider.get(), getTanksByUserUseCaseProvider.get(), createTankUseCaseProvider.get(), updateTankUseCaseProvider.get(), getFishByTankUseCaseProvider.get(), createFishUseCaseProvider.get(), updateFishUseCaseProvider.get(), getSensorDataUseCaseProvider.get(), getSensorHistoryUseCaseProvider.get(), updateSensorDataUseCaseProvider.get(), getPredictionUseCaseProvider.get());
  }

  /**
   * This takes the same thirteen providers in the same order as the constructor and forwards them
   * unchanged, giving callers a static way to obtain a factory.
   */
  public static ApiTestViewModel_Factory create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<GetTanksByUserUseCase> getTanksByUserUseCaseProvider,
      Provider<CreateTankUseCase> createTankUseCaseProvider,
      Provider<UpdateTankUseCase> updateTankUseCaseProvider,
      Provider<GetFishByTankUseCase> getFishByTankUseCaseProvider,
      Provider<CreateFishUseCase> createFishUseCaseProvider,
      Provider<UpdateFishUseCase> updateFishUseCaseProvider,
      Provider<GetSensorDataUseCase> getSensorDataUseCaseProvider,
      Provider<GetSensorHistoryUseCase> getSensorHistoryUseCaseProvider,
      Provider<UpdateSensorDataUseCase> updateSensorDataUseCaseProvider,
      Provider<GetPredictionUseCase> getPredictionUseCaseProvider) {
    return new ApiTestViewModel_Factory(loginUseCaseProvider, registerUseCaseProvider, logoutUseCaseProvider, getTanksByUserUseCaseProvider, createTankUseCaseProvider, updateTankUseCaseProvider, getFishByTankUseCaseProvider, createFishUseCaseProvider, updateFishUseCaseProvider, getSensorDataUseCaseProvider, getSensorHistoryUseCaseProvider, updateSensorDataUseCaseProvider, getPredictionUseCaseProvider);
  }

  /**
   * This can be called directly with ready-made use cases, bypassing the providers entirely. The
   * parameter order here is the order the view model constructor expects.
   */
  public static ApiTestViewModel newInstance(LoginUseCase loginUseCase,
      RegisterUseCase registerUseCase, LogoutUseCase logoutUseCase,
      GetTanksByUserUseCase getTanksByUserUseCase, CreateTankUseCase createTankUseCase,
      UpdateTankUseCase updateTankUseCase, GetFishByTankUseCase getFishByTankUseCase,
      CreateFishUseCase createFishUseCase, UpdateFishUseCase updateFishUseCase,
      GetSensorDataUseCase getSensorDataUseCase, GetSensorHistoryUseCase getSensorHistoryUseCase,
      UpdateSensorDataUseCase updateSensorDataUseCase, GetPredictionUseCase getPredictionUseCase) {
    // Arguments are matched by position. Adding, removing or reordering a dependency means
    // updating the fields, the constructor, create(), get() and this call together, keeping one
    // order across all of them.
    return new ApiTestViewModel(loginUseCase, registerUseCase, logoutUseCase, getTanksByUserUseCase, createTankUseCase, updateTankUseCase, getFishByTankUseCase, createFishUseCase, updateFishUseCase, getSensorDataUseCase, getSensorHistoryUseCase, updateSensorDataUseCase, getPredictionUseCase);
  }
}
