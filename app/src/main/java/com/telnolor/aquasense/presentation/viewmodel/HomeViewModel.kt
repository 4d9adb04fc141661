/*
 * Drives the home screen from one observable state: initialize checks login, fetches the user's
 * profile, then loads that user's tanks, picks one and loads its sensor readings. Every step
 * writes a fresh copy of HomeUiState into _uiState, which the screen reads through uiState. Later
 * tank choices made through selectTank or selectTankByName go to loadSensorData, which keeps at
 * most one sensor load in flight through sensorJob. Each successful reading is scored into a 0 to
 * 100 health figure and a text status built from string resources and SensorLimits.
 */
package com.telnolor.aquasense.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telnolor.aquasense.R
import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.domain.repository.SensorRepository
import com.telnolor.aquasense.domain.repository.TankRepository
import com.telnolor.aquasense.domain.usecase.auth.GetCurrentUserUseCase
import com.telnolor.aquasense.utils.Constants.SensorLimits
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tankRepository: TankRepository,
    private val sensorRepository: SensorRepository,
    private val getCurrentUserUseCase: GetCurrentUserUseCase
) : ViewModel() {

    /**
     * Starts with the localized loading text as status, and every other field takes HomeUiState's
     * defaults. Only this class writes to it, always through copy, so any field a copy does not
     * name keeps its last value.
     */
    private val _uiState = MutableStateFlow(
        HomeUiState(
            statusMessage = context.getString(R.string.home_loading)
        )
    )
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * Handle of the most recent sensor load. loadSensorData cancels it before starting the next
     * load, and no other method reads it.
     */
    private var sensorJob: Job? = null

    /**
     * Tanks stay empty until this chain loads them, so the tank and sensor calls have nothing to
     * work on before it runs. The isLoading flag set here is cleared only by the branches that
     * stop early or by loadUserTanks, which runs in its own coroutine.
     */
    fun initialize() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            
            val isLoggedIn = getCurrentUserUseCase.isUserLoggedIn()
            
            println("🔐 Verificando login - isUserLoggedIn: $isLoggedIn")
            
            // When the user is not logged in, the profile is never fetched. isAuthenticated set to
            // false together with the error message is what the screen sees.
            if (!isLoggedIn) {
                println("❌ Usuário não autenticado - redirecionando para login")
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isAuthenticated = false,
                    errorMessage = "Usuário não autenticado"
                )
                return@launch
            }
            
            _uiState.value = _uiState.value.copy(isAuthenticated = true)
            println("✅ Usuário autenticado - buscando perfil...")
            
            val userResult = getCurrentUserUseCase.getUserProfile()
            
            userResult.fold(
                onSuccess = { user ->
                    println("✅ Perfil do usuário carregado: ${user.name} (ID: ${user.id})")
                    _uiState.value = _uiState.value.copy(
                        isAuthenticated = true,
                        user = user
                    )
                    
                    user.id?.let { userId ->
                        println("🔄 Carregando tanques para usuário: $userId")
                        // A profile with an id hands off to loadUserTanks, and isLoading stays
                        // true until that load finishes.
                        loadUserTanks(userId)
                    } ?: run {
                        // Without an id no tanks can be fetched, so loading stops here with an
                        // error.
                        println("❌ ID do usuário não encontrado")
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorMessage = "ID do usuário não encontrado"
                        )
                    }
                },
                onFailure = { error ->
                    println("❌ Erro ao carregar perfil: ${error.message}")
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isAuthenticated = true,
                        errorMessage = "Erro ao carregar perfil: ${error.message}"
                    )
                }
            )
        }
    }

    /**
     * Replaces the tank list and picks the tank to show. The current selectedTankId survives when
     * the new list still holds it; otherwise the first tank wins. For example, with tanks A(1) and
     * B(2) and tank 2 selected, tank 2 stays; once B is gone the choice moves to 1. An empty list
     * leaves both id and name null and loads no sensors.
     */
    private fun loadUserTanks(userId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            println("🔄 Carregando tanques para usuário: $userId")
            
            // A failure keeps the previous tanks and selection and only shows the error. When the
            // exception has no message, a fixed text is shown instead.
            tankRepository.getTanksByUser(userId).fold(
                onSuccess = { tanks ->
                    println("✅ Tanques carregados com sucesso: ${tanks.size} tanques")
                    tanks.forEachIndexed { index, tank ->
                        println("   Tank[$index]: ID=${tank.id}, Name=${tank.name}")
                    }
                    
                    // Preservar seleção atual se válida, senão usar primeiro tanque
                    val currentSelection = _uiState.value.selectedTankId
                    val selectedTankId = if (currentSelection != null && tanks.any { it.id == currentSelection }) {
                        println("🎯 Mantendo tanque atual selecionado: $currentSelection")
                        currentSelection
                    } else {
                        val firstTankId = tanks.firstOrNull()?.id
                        println("🎯 Selecionando primeiro tanque: $firstTankId")
                        firstTankId
                    }
                    val shouldPreserveSelection = _uiState.value.selectedTankId == selectedTankId
                    
                    val selectedTank = tanks.find { it.id == selectedTankId }
                    val tankName = selectedTank?.name ?: tanks.firstOrNull()?.name
                    
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        tanks = tanks,
                        selectedTankId = if (shouldPreserveSelection) _uiState.value.selectedTankId else selectedTankId,
                        selectedTankName = tankName,
                        errorMessage = null
                    )
                    
                    println("🎯 Estado final após carregar tanques - selectedTankName: ${_uiState.value.selectedTankName}")
                    
                    if (tankName != null) {
                        println("🎯 Carregando dados para tanque: $tankName")
                        // Sensor data is fetched by tank name, not by id, so the name chosen above
                        // is what the repository receives.
                        loadSensorData(tankName)
                    } else {
                        println("⚠️ Nenhum tanque selecionado para carregar dados")
                    }
                },
                onFailure = { error ->
                    println("❌ Erro ao carregar tanques: ${error.message}")
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = error.message ?: "Erro ao carregar tanques"
                    )
                }
            )
        }
    }

    /**
     * Matches by name with find, so when two tanks share a name, the first tank's id is stored. A
     * name that matches no tank still starts a sensor load, with selectedTankId set to null.
     */
    fun selectTankByName(tankName: String?) {
        println("🎯 HomeViewModel.selectTankByName chamado com tankName: $tankName")
        println("🎯 Estado atual - selectedTankName: ${_uiState.value.selectedTankName}")
        println("🎯 Lista de tanques disponíveis: ${_uiState.value.tanks.map { it.name }}")
        
        // The id follows the name, so both fields point to the same tank. A null name clears both
        // and loads nothing.
        _uiState.value = _uiState.value.copy(selectedTankName = tankName, selectedTankId = _uiState.value.tanks.find { it.name == tankName }?.id)
        println("🎯 Estado atualizado - novo selectedTankName: ${_uiState.value.selectedTankName}")
        
        if (tankName != null) {
            println("🎯 Carregando dados para tanque: $tankName")
            loadSensorData(tankName)
        } else {
            println("❌ Nome do tanque é null")
        }
    }

    /**
     * Stores the given id even when no listed tank has it. Sensors load only for a listed id, and
     * that tank's name is what gets passed on. selectedTankName is not changed here, so it keeps
     * the name chosen earlier.
     */
    fun selectTank(tankId: String?) {
        println("🎯 HomeViewModel.selectTank chamado com tankId: $tankId")
        println("🎯 Estado atual - selectedTankId: ${_uiState.value.selectedTankId}")
        println("🎯 Lista de tanques disponíveis: ${_uiState.value.tanks.map { "${it.name}(${it.id})" }}")
        
        _uiState.value = _uiState.value.copy(selectedTankId = tankId)
        println("🎯 Estado atualizado - novo selectedTankId: ${_uiState.value.selectedTankId}")
        
        val selectedTank = _uiState.value.tanks.find { it.id == tankId }
        if (selectedTank != null) {
            println("🎯 Tanque encontrado: ${selectedTank.name} (ID: ${selectedTank.id})")
            loadSensorData(selectedTank.name)
        } else {
            println("❌ Tanque não encontrado com ID: $tankId")
            println("❌ Tanques disponíveis: ${_uiState.value.tanks.map { "${it.name}(${it.id})" }.joinToString()}")
        }
    }
    
    /**
     * isLoadingSensors turns true at the start and false on either outcome. A cancelled load
     * writes nothing, and the load that replaced it has already set the flag again. On success the
     * health score and the status are both computed from the same reading, and any earlier error
     * is cleared.
     */
    fun loadSensorData(tankName: String) {
        // A load still running is cancelled, so rapid tank switches leave the last tank's
        // sensorData.
        sensorJob?.cancel()
        sensorJob = viewModelScope.launch {
            println("🔄 Carregando dados dos sensores para tanque: $tankName")
            _uiState.value = _uiState.value.copy(isLoadingSensors = true)
            
            // A load cancelled meanwhile comes back as a failure; it writes nothing
            sensorRepository.getSensorData(tankName).also { ensureActive() }.fold(
                onSuccess = { sensorData ->
                    println("✅ Dados dos sensores carregados com sucesso:")
                    println("   - Temperatura: ${sensorData.temperature}°C")
                    println("   - pH: ${sensorData.ph}")
                    println("   - TDS: ${sensorData.tds} PPM")
                    println("   - Volume: ${sensorData.volume} L")
                    
                    val healthScore = calculateOverallHealth(sensorData)
                    val statusMessage = determineStatusMessage(sensorData)
                    
                    println("📊 Saúde geral calculada: $healthScore%")
                    println("📊 Status: $statusMessage")
                    
                    _uiState.value = _uiState.value.copy(
                        isLoadingSensors = false,
                        sensorData = sensorData,
                        healthScore = healthScore,
                        statusMessage = statusMessage,
                        errorMessage = null
                    )
                },
                onFailure = { error ->
                    println("❌ Erro ao carregar dados dos sensores: ${error.message}")
                    _uiState.value = _uiState.value.copy(
                        isLoadingSensors = false,
                        errorMessage = error.message ?: "Erro ao carregar dados dos sensores"
                    )
                }
            )
        }
    }

    /**
     * Clears only the message; loading flags and data stay as they are.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
    
    /**
     * Averages the per-reading scores from calculateProgress into a value from 0 to 100, with
     * volume judged against a fixed optimum of 50 to 200. Worked example: temperature and pH in
     * range score 100 each, TDS scores 50 and volume 260 scores 70, giving (100+100+50+70)/4 = 80.
     * With volume 0 the volume term drops out, and the result is 250/3, about 83.3.
     */
    private fun calculateOverallHealth(sensorData: SensorData?): Float {
        if (sensorData == null) return 0f
        
        val tempScore = calculateProgress(sensorData.temperature, SensorLimits.TEMP_MIN, SensorLimits.TEMP_MAX)
        val phScore = calculateProgress(sensorData.ph, SensorLimits.PH_MIN, SensorLimits.PH_MAX)
        val tdsScore = calculateProgress(sensorData.tds, SensorLimits.TDS_MIN.toDouble(), SensorLimits.TDS_MAX.toDouble())
        val volScore = calculateProgress(sensorData.volume, 50.0, 200.0)
        
        // Média simples dos scores; o volume só entra quando há leitura positiva
        return if (sensorData.volume > 0.0) {
            (tempScore + phScore + tdsScore + volScore) / 4f
        } else {
            (tempScore + phScore + tdsScore) / 3f
        }
    }
    
    /**
     * Scores a reading against its optimal band. Inside the band it scores 100. Below the band the
     * score falls linearly toward 0 at zero. Above the band it loses the overshoot as a share of
     * the maximum. With the band 50 to 200: 25 gives 25/50*100 = 50, 260 gives
     * (200-260)/200*100+100 = 70, and 500 gives -50, clamped to 0. Negative readings also clamp to
     * 0, and a null reading scores 0.
     */
    private fun calculateProgress(value: Double?, minOptimal: Double, maxOptimal: Double): Float {
        if (value == null) return 0f
        
        return when {
            value < minOptimal -> (value / minOptimal) * 100
            value > maxOptimal -> (maxOptimal - value) / maxOptimal * 100 + 100
            else -> 100.0
        }.toFloat().coerceIn(0f, 100f)
    }
    
    /**
     * Builds the status from temperature, pH and TDS only, and volume is never checked. Each
     * reading adds at most one issue, either low or high. The issues are joined with ", " into the
     * home_attention format string, so two problems show both labels in check order. When there
     * are no issues, home_all_good is shown.
     */
    private fun determineStatusMessage(sensorData: SensorData?): String {
        if (sensorData == null) return context.getString(R.string.home_loading)
        
        val issues = mutableListOf<String>()
        
        if (sensorData.temperature < SensorLimits.TEMP_MIN) {
            issues.add(context.getString(R.string.home_temperature_low))
        } else if (sensorData.temperature > SensorLimits.TEMP_MAX) {
            issues.add(context.getString(R.string.home_temperature_high))
        }
        
        if (sensorData.ph < SensorLimits.PH_MIN) {
            issues.add(context.getString(R.string.home_ph_low))
        } else if (sensorData.ph > SensorLimits.PH_MAX) {
            issues.add(context.getString(R.string.home_ph_high))
        }
        
        if (sensorData.tds < SensorLimits.TDS_MIN) {
            issues.add(context.getString(R.string.home_tds_low))
        } else if (sensorData.tds > SensorLimits.TDS_MAX) {
            issues.add(context.getString(R.string.home_tds_high))
        }
        
        return when {
            issues.isEmpty() -> context.getString(R.string.home_all_good)
            else -> context.getString(R.string.home_attention, issues.joinToString(", "))
        }
    }
}
