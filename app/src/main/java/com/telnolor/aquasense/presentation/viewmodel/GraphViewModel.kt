/*
 * Loads the tank list, lets the user pick up to three tanks by name, and turns each picked tank's
 * sensor history into per-sensor chart series, all exposed through a single state flow. Creating
 * the view model triggers the tank load. Selection changes go through toggleTankSelection, which
 * debounces and then starts a history fetch; processRealSensorData then lines the results up on a
 * shared time axis. Every step writes into _uiState by copying the current value, so each step
 * changes only the fields it names. loadDataJob is the only other mutable state, and it lets a new
 * toggle or a refresh cancel a pending load.
 */
package com.telnolor.aquasense.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.domain.repository.SensorRepository
import com.telnolor.aquasense.domain.repository.TankRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt builds this view model with both repositories; beyond the state flow and the pending job it
 * keeps no data of its own.
 */
@HiltViewModel
class GraphViewModel @Inject constructor(
    private val tankRepository: TankRepository,
    private val sensorRepository: SensorRepository
) : ViewModel() {
    
    /**
     * Single source of truth for the screen; writers replace the whole value via copy, so readers
     * of uiState always see a complete snapshot.
     */
    private val _uiState = MutableStateFlow(GraphUiState())
    val uiState: StateFlow<GraphUiState> = _uiState.asStateFlow()
    
    /**
     * Holds the debounced load started by the last toggle; it stays null until the first toggle
     * that leaves a non-empty selection.
     */
    private var loadDataJob: Job? = null
    
    companion object {
        /**
         * Processa valores dos sensores para garantir que estejam dentro dos limites válidos
         * @param sensorType Tipo do sensor (temperatura, ph, tds, volume)
         * @param rawValue Valor bruto
         * @return Valor processado e limitado aos limites válidos
         */
        private fun processValue(sensorType: String, rawValue: Double): Float {
            // Matching ignores case, and any other type name returns the raw value unchanged.
            // Example: a TDS reading of 2500.0 comes back as 2000f, and a temperature of 62.5 as
            // 50f.
            return when (sensorType.lowercase()) {
                "temperatura" -> rawValue.coerceIn(0.0, 50.0).toFloat() // 0-50°C
                "ph" -> rawValue.coerceIn(0.0, 14.0).toFloat() // 0-14 pH
                "tds" -> rawValue.coerceIn(0.0, 2000.0).toFloat() // 0-2000 ppm
                "volume" -> rawValue.coerceIn(0.0, 200.0).toFloat() // 0-200 L
                else -> rawValue.toFloat()
            }
        }
    }
    
    /**
     * Tanks load as soon as the view model is created, so the screen starts in the loading state
     * without any call from the UI.
     */
    init {
        loadGraphData()
    }
    
    /**
     * Fetches the tank list and resets the graphs; it never loads sensor history itself, which
     * waits for a selection.
     */
    private fun loadGraphData() {
        viewModelScope.launch {
            // isLoading is set before the suspend call so the UI shows progress during the fetch.
            _uiState.value = _uiState.value.copy(isLoading = true)
            
            // Busca todos os tanques, sem filtrar por usuário
            val userTanksResult = tankRepository.getTanksByUser("")
            
            // The result is a Kotlin Result, so exactly one of the two branches below runs per
            // fetch.
            userTanksResult
                .onSuccess { userTanks ->
                    println("🎯 Tanques encontrados para gráficos: ${userTanks.size}")
                    
                    // Se não há tanques, mostra estado vazio
                    if (userTanks.isEmpty()) {
                        // With no tanks, every series is emptied and any earlier error is cleared;
                        // the previous selection is left as it was.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            tanks = emptyList(),
                            temperature = emptyList(),
                            ph = emptyList(),
                            tds = emptyList(),
                            volume = emptyList(),
                            error = null
                        )
                    } else {
                        // Não carrega dados automaticamente - aguarda seleção
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            tanks = userTanks,
                            selectedTankNames = emptyList(), // Inicia com nenhum selecionado
                            temperature = emptyList(),
                            ph = emptyList(),
                            tds = emptyList(),
                            volume = emptyList(),
                            error = null
                        )
                        
                        println("📊 Tanques carregados: ${userTanks.map { "${it.name} (${it.id})" }}")
                        println("📊 Aguardando seleção de tanques pelo usuário...")
                    }
                    
                }
                .onFailure { error ->
                    println("❌ Erro ao carregar tanques: ${error.message}")
                    
                    // On failure only isLoading and error change, so the tank list and graphs from
                    // an earlier successful load stay visible.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = error.message ?: "Erro ao carregar dados dos tanques"
                    )
                }
        }
    }
    
    /**
     * Selection is by tank name and capped at three. Example: with A, B and C chosen, toggling D
     * is ignored and nothing else changes, while toggling B removes it and restarts the debounce
     * for A and C.
     */
    fun toggleTankSelection(tankName: String) {
        println("🔄 DEBUG: toggleTankSelection chamado com tankName: '$tankName'")
        // Each call makes a fresh copy, so the list stored in state and captured by a pending job
        // is never changed by a later toggle.
        val currentSelection = _uiState.value.selectedTankNames.toMutableList()
        println("🔄 DEBUG: Seleção atual: $currentSelection")
        
        if (currentSelection.contains(tankName)) {
            currentSelection.remove(tankName)
            println("🔄 DEBUG: Removendo tanque '$tankName'. Nova seleção: $currentSelection")
        } else {
            // Máximo de 3 tanques
            if (currentSelection.size >= 3) {
                // This early return also skips the cancel below, so a load that is already waiting
                // keeps running.
                println("🔄 DEBUG: Máximo de 3 tanques já selecionados. Ignorando tentativa de adicionar '$tankName'")
                return
            }
            currentSelection.add(tankName)
            println("🔄 DEBUG: Adicionando tanque '$tankName'. Nova seleção: $currentSelection")
        }
        
        // Atualiza seleção imediatamente
        _uiState.value = _uiState.value.copy(selectedTankNames = currentSelection)
        println("🔄 DEBUG: Estado atualizado com selectedTankNames: ${_uiState.value.selectedTankNames}")
        
        // Cancela requisição anterior se existir
        loadDataJob?.cancel()
        
        // Se há tanques selecionados, agenda carregamento com delay (evita spam)
        if (currentSelection.isNotEmpty()) {
            // This is a debounce. Each toggle cancels the pending job, and with it a load it has
            // started, so a run of toggles less than 800 ms apart triggers a single load, for the
            // last selection.
            loadDataJob = viewModelScope.launch {
                // The delay is where cancellation usually lands; a toggle within this window stops
                // the job before any request is made.
                delay(800) // Aguarda 800ms antes de fazer requisição
                // Called with the job's own scope as receiver, so the load it launches is a child
                // of loadDataJob and is cancelled with it.
                loadSelectedTanksData(currentSelection)
            }
        } else {
            // Se não há tanques selecionados, limpa os dados dos gráficos
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                temperature = emptyList(),
                ph = emptyList(),
                tds = emptyList(),
                volume = emptyList()
            )
        }
    }
    
    /**
     * Fetches history for each selected tank one after another, then publishes all four series in
     * a single state write.
     */
    private fun CoroutineScope.loadSelectedTanksData(selectedTankNames: List<String>) {
        launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            
            // Selected names are resolved against the tanks held in state, and a name with no
            // matching tank is dropped. The series columns follow the order of the tank list, not
            // the order of selection.
            val selectedTanks = _uiState.value.tanks.filter { selectedTankNames.contains(it.name) }
            
            // Carrega histórico REAL de todos os tanques selecionados
            val allHistoricalData = selectedTanks.associate { tank ->
                tank.name to try {
                    println("📊 Carregando dados para tanque selecionado: ${tank.name}")
                    val historyResult = sensorRepository.getSensorHistory(tank.name)
                    // A failed Result is treated like an empty history, so one bad tank yields
                    // zeros in its column instead of aborting the whole load.
                    val history = historyResult.getOrNull() ?: emptyList()
                    println("📊 Histórico ${tank.name}: ${history.size} registros")
                    // Only the first ten records, in the order the repository returns them, are
                    // kept, so three tanks give at most thirty timestamps.
                    history.take(10) // Primeiros 10 registros do histórico
                } catch (e: Exception) {
                    println("❌ Erro ao buscar histórico ${tank.name}: ${e.message}")
                    emptyList<SensorData>()
                }
            }
            
            val tankNames = selectedTanks.map { it.name }
            
            // Processa dados reais dos sensores
            val graphData = processRealSensorData(allHistoricalData, tankNames)
            
            // The catches above also take a cancellation, so a load cancelled meanwhile stops here
            ensureActive()
            // A load cancelled before this write leaves isLoading true until a later load, a
            // refresh or an emptied selection resets it.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                temperature = graphData.temperature,
                ph = graphData.ph,
                tds = graphData.tds,
                volume = graphData.volume
            )
        }
    }
    
    /**
     * Builds one shared x-axis from the distinct non-null createdAt values of all tanks. The
     * values are sorted as strings, which is chronological for timestamps in one ISO-like format.
     * Each series is a list of points, and each point is a label plus one value per tank in
     * tankNames order. The four series are built the same way and differ only in the field read
     * and the clamping range.
     */
    private fun processRealSensorData(
        historyByTank: Map<String, List<SensorData>>, 
        tankNames: List<String>
    ): SensorGraphData {
        
        // Extrai timestamps únicos de todos os tanques para criar eixo X
        val allTimestamps = historyByTank.values
            .flatMap { it.mapNotNull { sensor -> sensor.createdAt } }
            .distinct()
            .sorted()
        
        println("📊 DEBUG: Timestamps encontrados: $allTimestamps")
        
        // Only the earliest six timestamps become labels, and the series below take the same six,
        // so later readings are not plotted.
        val timeLabels = allTimestamps
            .map { formatTimestampToTime(it) }
            .take(6) // 6 pontos nos gráficos
            
        println("📊 DEBUG: TimeLabels processados: $timeLabels")
        
        // Debug detalhado: mostra dados por tanque
        val tankData = historyByTank.mapValues { (tankName, sensors) ->
            sensors.map { sensor ->
                "temp:${sensor.temperature}, ph:${sensor.ph}, tds:${sensor.tds}, volume:${sensor.volume}"
            }
        }
        println("📊 DEBUG: Dados por tanque: $tankData")
        
        // Debug detalhado: mostra TODOS os dados recebidos
        historyByTank.forEach { (tankName, sensors) ->
            println("📊 TANK $tankName: ${sensors.size} registros")
            sensors.forEach { sensor ->
                println("  🔍 Sensor: timestamp=${sensor.createdAt}, temp=${sensor.temperature}, ph=${sensor.ph}, tds=${sensor.tds}, volume=${sensor.volume}")
            }
        }
        
        // Se não há timestamps, mas há tanques, cria pelo menos um ponto de dados atual
        val timeSeriesTemperature = if (timeLabels.isEmpty()) {
            // Usa dados mais recentes de cada tanque como "Agora"
            listOf(Pair("Agora", tankNames.map { tankName -> 
                val sensorData = historyByTank[tankName]?.lastOrNull()
                // This branch runs when no record has a createdAt. It gives one point labelled
                // Agora, taken from each tank's last kept record; a tank with no history gets 0f.
                val tempValue = sensorData?.temperature ?: 0.0
                // Readings at or below zero, and missing ones, are plotted as 0f without going
                // through processValue, so a missing reading looks the same as a zero reading.
                val processed = if (tempValue > 0) processValue("temperatura", tempValue) else 0f
                println("📊 TEMP: Tanque $tankName -> ${tempValue}°C -> ${processed}°C")
                processed
            }))
        } else {
            allTimestamps.take(6).mapIndexed { index, timestamp ->
                val timeLabel = if (index < timeLabels.size) timeLabels[index] else "Agora"
                
                // A tank's value at a point comes from the record whose createdAt equals that
                // timestamp exactly. Example: tank A has readings at t1 and t2 and tank B only at
                // t2, so the t1 point is [A's value, 0f].
                val values = tankNames.map { tankName ->
                    val sensorData = historyByTank[tankName]?.find { it.createdAt == timestamp }
                    val tempValue = sensorData?.temperature ?: 0.0
                    val processed = if (tempValue > 0) processValue("temperatura", tempValue) else 0f
                    println("📊 TEMP [$timeLabel]: Tanque $tankName -> ${tempValue}°C -> ${processed}°C")
                    processed
                }
                
                Pair(timeLabel, values)
            }
        }
        
        // Same construction as the temperature series, reading ph and clamping to the 0–14 range.
        val timeSeriesPH = if (timeLabels.isEmpty()) {
            // Usa dados mais recentes de cada tanque como "Agora"
            listOf(Pair("Agora", tankNames.map { tankName -> 
                val sensorData = historyByTank[tankName]?.lastOrNull()
                val phValue = sensorData?.ph ?: 0.0
                val processed = if (phValue > 0) processValue("ph", phValue) else 0f
                println("📊 PH: Tanque $tankName -> ${phValue} -> ${processed}")
                processed
            }))
        } else {
            allTimestamps.take(6).mapIndexed { index, timestamp ->
                val timeLabel = if (index < timeLabels.size) timeLabels[index] else "Agora"
                val values = tankNames.map { tankName ->
                    val sensorData = historyByTank[tankName]?.find { it.createdAt == timestamp }
                    val phValue = sensorData?.ph ?: 0.0
                    val processed = if (phValue > 0) processValue("ph", phValue) else 0f
                    println("📊 PH [$timeLabel]: Tanque $tankName -> ${phValue} -> ${processed}")
                    processed
                }
                Pair(timeLabel, values)
            }
        }
        
        // Same construction, reading tds and clamping to 0–2000.
        val timeSeriesTDS = if (timeLabels.isEmpty()) {
            // Usa dados mais recentes de cada tanque como "Agora"
            listOf(Pair("Agora", tankNames.map { tankName -> 
                val sensorData = historyByTank[tankName]?.lastOrNull()
                val tdsValue = sensorData?.tds ?: 0.0
                val processed = if (tdsValue > 0) processValue("tds", tdsValue) else 0f
                println("📊 TDS: Tanque $tankName -> ${tdsValue} ppm -> ${processed} ppm")
                processed
            }))
        } else {
            allTimestamps.take(6).mapIndexed { index, timestamp ->
                val timeLabel = if (index < timeLabels.size) timeLabels[index] else "Agora"
                val values = tankNames.map { tankName ->
                    val sensorData = historyByTank[tankName]?.find { it.createdAt == timestamp }
                    val tdsValue = sensorData?.tds ?: 0.0
                    val processed = if (tdsValue > 0) processValue("tds", tdsValue) else 0f
                    println("📊 TDS [$timeLabel]: Tanque $tankName -> ${tdsValue} ppm -> ${processed} ppm")
                    processed
                }
                Pair(timeLabel, values)
            }
        }
        
        // Same construction, reading volume and clamping to 0–200.
        val timeSeriesVolume = if (timeLabels.isEmpty()) {
            // Usa dados mais recentes de cada tanque como "Agora"
            listOf(Pair("Agora", tankNames.map { tankName -> 
                val sensorData = historyByTank[tankName]?.lastOrNull()
                val volumeValue = sensorData?.volume ?: 0.0
                val processed = if (volumeValue > 0) processValue("volume", volumeValue) else 0f
                println("📊 VOLUME: Tanque $tankName -> ${volumeValue} L -> ${processed} L")
                processed
            }))
        } else {
            allTimestamps.take(6).mapIndexed { index, timestamp ->
                val timeLabel = if (index < timeLabels.size) timeLabels[index] else "Agora"
                val values = tankNames.map { tankName ->
                    val sensorData = historyByTank[tankName]?.find { it.createdAt == timestamp }
                    val volumeValue = sensorData?.volume ?: 0.0
                    val processed = if (volumeValue > 0) processValue("volume", volumeValue) else 0f
                    println("📊 VOLUME [$timeLabel]: Tanque $tankName -> ${volumeValue} L -> ${processed} L")
                    processed
                }
                Pair(timeLabel, values)
            }
        }
        
        println("📊 FINAL: Dados processados - Temp: ${timeSeriesTemperature.size} pontos, pH: ${timeSeriesPH.size} pontos, TDS: ${timeSeriesTDS.size} pontos, Vol: ${timeSeriesVolume.size} pontos")
        
        return SensorGraphData(
            temperature = timeSeriesTemperature,
            ph = timeSeriesPH,
            tds = timeSeriesTDS,
            volume = timeSeriesVolume
        )
    }
    
    /**
     * Turns a createdAt string into an HH:mm label in the device's default time zone, choosing the
     * parse pattern from the characters the string contains.
     */
    private fun formatTimestampToTime(timestamp: String): String {
        return try {
            println("🕐 DEBUG: Formatando timestamp: '$timestamp'")
            
            // Detecta o formato do timestamp
            val inputFormat = when {
                // The checks run in order, so a string with T and no Z always takes this pattern,
                // whether or not it has fractional seconds; SimpleDateFormat.parse accepts
                // trailing text once the pattern has matched.
                timestamp.contains("T") && !timestamp.contains("Z") -> 
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                // A trailing Z marks UTC; the label shows the device's local time
                timestamp.contains("T") && timestamp.contains("Z") -> 
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
                timestamp.contains("T") && timestamp.contains(".") -> 
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
                // Space-separated timestamps need seconds to reach this pattern. "yyyy-MM-dd
                // HH:mm" is exactly 16 characters, so it falls to the T pattern below and then to
                // the fallback.
                timestamp.contains("-") && timestamp.length > 16 -> 
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                else -> 
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            }
            
            // Labels use the 24-hour clock.
            val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val date = inputFormat.parse(timestamp)
            val result = outputFormat.format(date ?: Date())
            
            println("🕐 DEBUG: Timestamp convertido: '$timestamp' -> '$result'")
            result
            
        } catch (e: Exception) {
            // Any parse error lands here. The fallback slices the string instead of converting it,
            // so the label keeps the string's own time zone.
            println("❌ Erro ao formatar timestamp '$timestamp': ${e.message}")
            // Tenta extrair hora do timestamp como fallback
            try {
                when {
                    timestamp.contains("T") -> {
                        // Example: "…T14:30:05.123Z" fails the Z pattern because of the fraction,
                        // and this branch yields "14:30".
                        val timePart = timestamp.substringAfter("T").substringBefore("Z")
                        if (timePart.contains(":")) {
                            timePart.take(5) // Pega HH:mm
                        } else {
                            "15:00" // Fallback padrão
                        }
                    }
                    // Example: "… 09:15:30" gives "09:15"; a string with neither a T nor a spaced
                    // time becomes Agora.
                    timestamp.contains(" ") && timestamp.contains(":") -> {
                        timestamp.substringAfter(" ").take(5) // Pega HH:mm após espaço
                    }
                    else -> "Agora"
                }
            } catch (ex: Exception) {
                "Agora"
            }
        }
    }
    
    
    /**
     * Refreshing cancels a pending load and reloads the tanks. This also clears the selection and
     * the graphs, as described in loadGraphData.
     */
    fun refreshData() {
        // Cancelling first stops a pending history load from writing graphs after the tank list
        // has been reset.
        loadDataJob?.cancel()
        loadGraphData()
    }
    
    /**
     * Only error is reset; the tanks, selection and graphs are kept.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
