/*
 * Drives a test screen that exercises the app's auth, tank, fish, sensor and prediction use cases.
 * The screen sends ApiTestEvent values to onEvent, which hands each one to a private handler. Most
 * handlers call one injected use case inside viewModelScope and fold its Result into the single
 * ApiTestUiState held in a MutableStateFlow. Each call first raises a section-specific loading
 * flag and clears that section's error, then stores either the data or the error message. Every
 * outcome also goes through addLog into a rolling list of at most 50 timestamped lines, which is
 * exposed with the rest of the state through uiState.
 */
package com.telnolor.aquasense.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.domain.usecase.auth.LoginUseCase
import com.telnolor.aquasense.domain.usecase.auth.LogoutUseCase
import com.telnolor.aquasense.domain.usecase.auth.RegisterUseCase
import com.telnolor.aquasense.domain.usecase.fish.CreateFishUseCase
import com.telnolor.aquasense.domain.usecase.fish.GetFishByTankUseCase
import com.telnolor.aquasense.domain.usecase.fish.UpdateFishUseCase
import com.telnolor.aquasense.domain.usecase.prediction.GetPredictionUseCase
import com.telnolor.aquasense.domain.usecase.sensor.GetSensorDataUseCase
import com.telnolor.aquasense.domain.usecase.sensor.GetSensorHistoryUseCase
import com.telnolor.aquasense.domain.usecase.sensor.UpdateSensorDataUseCase
import com.telnolor.aquasense.domain.usecase.tank.CreateTankUseCase
import com.telnolor.aquasense.domain.usecase.tank.GetTanksByUserUseCase
import com.telnolor.aquasense.domain.usecase.tank.UpdateTankUseCase
import com.telnolor.aquasense.presentation.ui.screens.test.ApiTestEvent
import com.telnolor.aquasense.presentation.ui.screens.test.ApiTestUiState
import com.telnolor.aquasense.presentation.ui.screens.test.FormData
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Hilt injects all thirteen use cases through the constructor. The Korean comments group them as
 * auth, tank, fish, sensor and ML prediction, matching the event branches in onEvent.
 */
@HiltViewModel
class ApiTestViewModel @Inject constructor(
    // 인증 관련
    private val loginUseCase: LoginUseCase,
    private val registerUseCase: RegisterUseCase,
    private val logoutUseCase: LogoutUseCase,

    // 수조 관련
    private val getTanksByUserUseCase: GetTanksByUserUseCase,
    private val createTankUseCase: CreateTankUseCase,
    private val updateTankUseCase: UpdateTankUseCase,

    // 물고기 관련
    private val getFishByTankUseCase: GetFishByTankUseCase,
    private val createFishUseCase: CreateFishUseCase,
    private val updateFishUseCase: UpdateFishUseCase,

    // 센서 관련
    private val getSensorDataUseCase: GetSensorDataUseCase,
    private val getSensorHistoryUseCase: GetSensorHistoryUseCase,
    private val updateSensorDataUseCase: UpdateSensorDataUseCase,

    // ML 예측 관련
    private val getPredictionUseCase: GetPredictionUseCase
) : ViewModel() {

    /**
     * All state lives in this one flow, and every write replaces it with copy() of the current
     * value, so fields a handler does not name keep their previous contents.
     */
    private val _uiState = MutableStateFlow(ApiTestUiState())
    val uiState: StateFlow<ApiTestUiState> = _uiState.asStateFlow()

    /**
     * SelectTank, UpdateFormData and ClearLogs change state synchronously before this returns.
     * Every other branch launches a coroutine and returns at once, so the result only shows up
     * later through uiState.
     */
    fun onEvent(event: ApiTestEvent) {
        when (event) {
            // 인증
            is ApiTestEvent.Login -> login(event.email, event.password)
            is ApiTestEvent.Register -> register(event.name, event.email, event.password)
            is ApiTestEvent.Logout -> logout()

            // 수조
            is ApiTestEvent.LoadTanks -> loadTanks(event.userId)
            is ApiTestEvent.CreateTank -> createTank(event.name, event.volume, event.userId)
            is ApiTestEvent.UpdateTank -> updateTank(event.tankId, event.name, event.volume)
            is ApiTestEvent.SelectTank -> selectTank(event.tank)

            // 물고기
            is ApiTestEvent.LoadFish -> loadFish(event.tankId)
            is ApiTestEvent.CreateFish -> createFish(event.name, event.species, event.tankId)
            is ApiTestEvent.UpdateFish -> updateFish(event.fishId, event.name, event.species)

            // 센서
            is ApiTestEvent.LoadSensorData -> loadSensorData(event.tankId)
            is ApiTestEvent.LoadSensorHistory -> loadSensorHistory(event.tankId)
            is ApiTestEvent.UpdateSensorData -> updateSensorData(event.tankId, event.temp, event.ph, event.tds)

            // ML 예측
            is ApiTestEvent.LoadPrediction -> loadPrediction(event.tankId)

            // 기타
            is ApiTestEvent.UpdateFormData -> updateFormData(event.formData)
            is ApiTestEvent.ClearLogs -> clearLogs()
        }
    }

    /**
     * Plain alias that forwards to onEvent, so callers can use either name with the same effect.
     */
    fun handleEvent(event: ApiTestEvent) = onEvent(event)

    private fun login(email: String, password: String) {
        viewModelScope.launch {
            // Setting isLoading and clearing error before the call makes sure a message left by an
            // earlier failed attempt is not shown while the new request runs. Register shares
            // these same two fields.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // The success value is destructured as a pair, and only the user half is stored, as
            // currentUser, together with isAuthenticated = true.
            loginUseCase(email, password).fold(
                onSuccess = { (authData, user) ->
                    _uiState.value = _uiState.value.copy(
                        isAuthenticated = true,
                        currentUser = user,
                        isLoading = false
                    )
                    addLog("LOGIN SUCCESS - User: ${user.name}")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        error = error.message,
                        isLoading = false
                    )
                    addLog("LOGIN ERROR - ${error.message}")
                }
            )
        }
    }

    private fun register(name: String, email: String, password: String) {
        viewModelScope.launch {
            // Like login, this uses the general isLoading/error pair rather than one of the
            // section-specific flags. On success the user is marked authenticated straight away,
            // with no separate login step.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // The password serves as its own confirmation, and the age and country are fixed here,
            // so only name, email and password come from the event.
            registerUseCase(name, email, password, password, 25, "Brasil").fold(
                onSuccess = { (authData, user) ->
                    _uiState.value = _uiState.value.copy(
                        isAuthenticated = true,
                        currentUser = user,
                        isLoading = false
                    )
                    addLog("REGISTER SUCCESS - User: ${user.name}")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        error = error.message,
                        isLoading = false
                    )
                    addLog("REGISTER ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * No loading flag is raised here, and on failure the state is left untouched apart from the
     * log line, so the user still appears signed in.
     */
    private fun logout() {
        viewModelScope.launch {
            logoutUseCase().fold(
                onSuccess = {
                    // 인증 및 데이터 상태 초기화
                    _uiState.value = _uiState.value.copy(
                        isAuthenticated = false,
                        currentUser = null,
                        tanks = emptyList(),
                        selectedTank = null,
                        fishList = emptyList(),
                        currentSensorData = null,
                        sensorHistory = emptyList(),
                        currentPrediction = null
                    )
                    addLog("LOGOUT SUCCESS")
                },
                onFailure = { error ->
                    addLog("LOGOUT ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * Tank calls use isLoadingTanks/tanksError, kept separate from the auth flags, so a tank
     * request does not blank the login area. A successful load replaces the tank list wholesale.
     */
    private fun loadTanks(userId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingTanks = true, tanksError = null)

            getTanksByUserUseCase(userId).fold(
                onSuccess = { tanks ->
                    _uiState.value = _uiState.value.copy(
                        tanks = tanks,
                        isLoadingTanks = false
                    )
                    addLog("LOAD TANKS SUCCESS - ${tanks.size} tanks found")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        tanksError = error.message,
                        isLoadingTanks = false
                    )
                    addLog("LOAD TANKS ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * The third argument is fixed at 1.0 here rather than taken from the event.
     */
    private fun createTank(name: String, volume: Double, userId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingTanks = true, tanksError = null)

            // On success the new tank is appended to the list already in state, without reloading.
            // For example, two loaded tanks become three.
            createTankUseCase(name, volume, 1.0, userId).fold(
                onSuccess = { tank ->
                    _uiState.value = _uiState.value.copy(
                        tanks = _uiState.value.tanks + tank,
                        isLoadingTanks = false
                    )
                    addLog("CREATE TANK SUCCESS - ${tank.name}")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        tanksError = error.message,
                        isLoadingTanks = false
                    )
                    addLog("CREATE TANK ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * The same fixed 1.0 is passed as the fourth argument.
     */
    private fun updateTank(tankId: String, name: String, volume: Double) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingTanks = true, tanksError = null)

            // The returned tank replaces the entry whose id matches tankId. If no entry matches,
            // the list stays as it was, but the success line is still logged. selectedTank is not
            // touched, so it keeps whatever object was stored when it was selected.
            updateTankUseCase(tankId, name, volume, 1.0).fold(
                onSuccess = { updatedTank ->
                    val updatedList = _uiState.value.tanks.map { tank ->
                        if (tank.id == tankId) updatedTank else tank
                    }
                    _uiState.value = _uiState.value.copy(
                        tanks = updatedList,
                        isLoadingTanks = false
                    )
                    addLog("UPDATE TANK SUCCESS - ${updatedTank.name}")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        tanksError = error.message,
                        isLoadingTanks = false
                    )
                    addLog("UPDATE TANK ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * Purely local: no use case is called, and the chosen tank is stored as given.
     */
    private fun selectTank(tank: Tank) {
        _uiState.value = _uiState.value.copy(selectedTank = tank)
        addLog("TANK SELECTED - ${tank.name}")
    }

    /**
     * Fish calls use their own isLoadingFish/fishError pair. A successful load replaces fishList
     * rather than merging with it.
     */
    private fun loadFish(tankId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingFish = true, fishError = null)

            getFishByTankUseCase(tankId).fold(
                onSuccess = { fishList ->
                    _uiState.value = _uiState.value.copy(
                        fishList = fishList,
                        isLoadingFish = false
                    )
                    addLog("LOAD FISH SUCCESS - ${fishList.size} fish found")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        fishError = error.message,
                        isLoadingFish = false
                    )
                    addLog("LOAD FISH ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * Only name and species are passed through from the caller; the remaining arguments, including
     * the owner id string, are fixed values.
     */
    private fun createFish(name: String, species: String, tankId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingFish = true, fishError = null)

            // The created fish is appended to the current fishList, so a list loaded for one tank
            // can also gain this fish.
            createFishUseCase(name, 12, species, 2.5f, 10, "test_user_id").fold(
                onSuccess = { fish ->
                    _uiState.value = _uiState.value.copy(
                        fishList = _uiState.value.fishList + fish,
                        isLoadingFish = false
                    )
                    addLog("CREATE FISH SUCCESS - ${fish.name}")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        fishError = error.message,
                        isLoadingFish = false
                    )
                    addLog("CREATE FISH ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * As in createFish, everything except fishId, name and species is fixed: 18, 3.0f and 15.
     */
    private fun updateFish(fishId: String, name: String, species: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingFish = true, fishError = null)

            // The returned fish replaces the entry with a matching id. If no entry matches, the
            // list is left as it was, but success is still logged.
            updateFishUseCase(fishId, name, 18, species, 3.0f, 15).fold(
                onSuccess = { updatedFish ->
                    val updatedList = _uiState.value.fishList.map { fish ->
                        if (fish.id == fishId) updatedFish else fish
                    }
                    _uiState.value = _uiState.value.copy(
                        fishList = updatedList,
                        isLoadingFish = false
                    )
                    addLog("UPDATE FISH SUCCESS - ${updatedFish.name}")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        fishError = error.message,
                        isLoadingFish = false
                    )
                    addLog("UPDATE FISH ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * Sensor reads, history and updates all share isLoadingSensor/sensorError. When two of these
     * run at once, whichever finishes first clears the flag while the other is still pending.
     */
    private fun loadSensorData(tankId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingSensor = true, sensorError = null)

            getSensorDataUseCase(tankId).fold(
                onSuccess = { sensorData ->
                    _uiState.value = _uiState.value.copy(
                        currentSensorData = sensorData,
                        isLoadingSensor = false
                    )
                    addLog("LOAD SENSOR DATA SUCCESS - T:${sensorData.temperature}°C pH:${sensorData.ph}")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        sensorError = error.message,
                        isLoadingSensor = false
                    )
                    addLog("LOAD SENSOR DATA ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * The fetched records replace sensorHistory wholesale; currentSensorData is left unchanged.
     */
    private fun loadSensorHistory(tankId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingSensor = true, sensorError = null)

            getSensorHistoryUseCase(tankId).fold(
                onSuccess = { sensorHistory ->
                    _uiState.value = _uiState.value.copy(
                        sensorHistory = sensorHistory,
                        isLoadingSensor = false
                    )
                    addLog("LOAD SENSOR HISTORY SUCCESS - ${sensorHistory.size} records")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        sensorError = error.message,
                        isLoadingSensor = false
                    )
                    addLog("LOAD SENSOR HISTORY ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * The returned reading overwrites currentSensorData, the same field loadSensorData fills, so
     * the screen shows whichever of the two finished last.
     */
    private fun updateSensorData(tankId: String, temp: Double, ph: Double, tds: Double) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingSensor = true, sensorError = null)

            updateSensorDataUseCase(tankId, temp, ph, tds).fold(
                onSuccess = { sensorData ->
                    _uiState.value = _uiState.value.copy(
                        currentSensorData = sensorData,
                        isLoadingSensor = false
                    )
                    addLog("UPDATE SENSOR DATA SUCCESS - T:${temp}°C pH:${ph}")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        sensorError = error.message,
                        isLoadingSensor = false
                    )
                    addLog("UPDATE SENSOR DATA ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * Predictions use their own isLoadingPrediction/predictionError flags, so they can run
     * alongside the other sections.
     */
    private fun loadPrediction(tankId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingPrediction = true, predictionError = null)

            getPredictionUseCase(tankId).fold(
                onSuccess = { prediction ->
                    _uiState.value = _uiState.value.copy(
                        currentPrediction = prediction,
                        isLoadingPrediction = false
                    )
                    addLog("LOAD PREDICTION SUCCESS - Quality: ${prediction.prediction.waterQuality}")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(
                        predictionError = error.message,
                        isLoadingPrediction = false
                    )
                    addLog("LOAD PREDICTION ERROR - ${error.message}")
                }
            )
        }
    }

    /**
     * The whole FormData object is swapped for the one in the event; no individual fields are
     * merged. Nothing is logged here.
     */
    private fun updateFormData(formData: FormData) {
        _uiState.value = _uiState.value.copy(formData = formData)
    }

    /**
     * Only the log list is emptied; data, errors and loading flags stay as they are.
     */
    private fun clearLogs() {
        _uiState.value = _uiState.value.copy(logs = emptyList())
    }

    /**
     * Each entry is prefixed with a wall-clock time in 24-hour HH:mm:ss, using a SimpleDateFormat
     * built fresh for each call with the default locale. An entry looks like "12:00:05 - LOAD
     * TANKS SUCCESS - 3 tanks found".
     */
    private fun addLog(message: String) {
        val timestamp = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
        val logMessage = "$timestamp - $message"
        // The list is read just before the new entry is appended, so within one call the append
        // builds on the latest state.
        val currentLogs = _uiState.value.logs

        // 최대 50개 로그만 유지
        val newLogs = if (currentLogs.size >= 50) {
            // At the cap the oldest entry is dropped before appending. For example, 50 entries
            // become 49 and then 50 again, so the list never grows past 50 and stays in
            // oldest-first order.
            currentLogs.drop(1) + logMessage
        } else {
            currentLogs + logMessage
        }

        // Writing logs through copy() leaves every other field as it was, so a log write never
        // undoes the data update made just before it.
        _uiState.value = _uiState.value.copy(logs = newLogs)
        // The same line is also printed to standard output with a test-tube prefix, so it can be
        // seen outside the screen.
        println("🧪 API Test: $logMessage")
    }
}
