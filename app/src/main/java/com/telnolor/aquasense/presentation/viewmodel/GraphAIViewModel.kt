/*
 * Drives a Hilt view model for a tank screen: it loads a user's tanks, tracks which one is
 * selected, and turns that tank's latest sensor readings into water-quality scores, a volume
 * percentage and a combined classification text. All results go into one MutableStateFlow, exposed
 * read-only as uiState, and each update copies the previous value. The first load and each
 * selection by id or name lead into loadAIData. loadAIData reads sensor data and asks the AI
 * repository for a prediction. On success it merges the AI scores, with local replacements for
 * very low ones, plus SHAP-based hints; on AI failure it scores locally, and aiJob keeps only the
 * newest load running.
 */
package com.telnolor.aquasense.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telnolor.aquasense.R
import com.telnolor.aquasense.data.remote.dto.NeuralPredictRequest
import com.telnolor.aquasense.data.remote.dto.Shap
import com.telnolor.aquasense.domain.repository.AIRepository
import com.telnolor.aquasense.domain.repository.SensorRepository
import com.telnolor.aquasense.domain.repository.TankRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GraphAIViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tankRepository: TankRepository,
    private val sensorRepository: SensorRepository,
    private val aiRepository: AIRepository
) : ViewModel() {

    /**
     * Starts with the loading text as the classification so the screen has text before the first
     * AI result; every later change copies the current value, so fields not named in a copy keep
     * their last values.
     */
    private val _uiState = MutableStateFlow(
        GraphAIUiState(
            classification = context.getString(R.string.ai_loading)
        )
    )
    val uiState: StateFlow<GraphAIUiState> = _uiState.asStateFlow()

    /**
     * Holds the running AI load so loadAIData can cancel it before starting another; it is
     * replaced on every call and never set back to null.
     */
    private var aiJob: Job? = null

    /**
     * Exactly one of the onSuccess/onFailure branches updates the state. An empty list leaves
     * selectedTankId null and the name empty, and starts no AI load; a failure keeps the previous
     * tank list and selection.
     */
    fun loadTanks(userId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            
            tankRepository.getTanksByUser(userId)
                .onSuccess { tanks ->
                    val firstTank = tanks.firstOrNull()
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        tanks = tanks,
                        selectedTankId = firstTank?.id,
                        selectedTankName = firstTank?.name ?: "",
                        errorMessage = null
                    )
                    
                    // Carregar dados de IA do primeiro tanque
                    firstTank?.name?.let { tankName ->
                        loadAIData(tankName)
                    }
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = error.message ?: "Erro ao carregar tanques"
                    )
                }
        }
    }

    /**
     * Stores tankId even when no listed tank has that id; then the name becomes empty, no AI load
     * starts, and scores from the last load stay in the state.
     */
    fun selectTank(tankId: String?) {
        val selectedTank = _uiState.value.tanks.find { it.id == tankId }
        _uiState.value = _uiState.value.copy(
            selectedTankId = tankId,
            selectedTankName = selectedTank?.name ?: ""
        )
        
        // Buscar dados reais do sensor - selectedTankName é o tank_name usado nos sensores
        selectedTank?.name?.let { tankName ->
            loadAIData(tankName)
        }
    }
    
    /**
     * Unlike selectTank, a name that matches no tank, or a tank whose id is null, changes nothing
     * in the state; with duplicate names the first listed tank wins.
     */
    fun selectTankByName(tankName: String?) {
        println("🎯 GraphAIViewModel.selectTankByName chamado com tankName: $tankName")
        println("🎯 Estado atual - selectedTankId: ${_uiState.value.selectedTankId}")
        println("🎯 Lista de tanques disponíveis: ${_uiState.value.tanks.map { it.name }}")
        
        // Encontrar o tanque pelo nome e sincronizar o ID
        val targetTank = _uiState.value.tanks.find { it.name == tankName }
        if (targetTank != null && targetTank.id != null) {
            println("🎯 Tanque encontrado: ${targetTank.name} (ID: ${targetTank.id})")
            _uiState.value = _uiState.value.copy(
                selectedTankId = targetTank.id,
                selectedTankName = targetTank.name
            )
            loadAIData(targetTank.name)
        } else {
            println("❌ Tanque não encontrado com nome: $tankName")
        }
    }

    /**
     * An earlier load still running is cancelled, so when tanks are switched quickly only the
     * newest tank's scores reach the state.
     */
    fun loadAIData(tankName: String) {
        aiJob?.cancel()
        // Only the branches below set isAiLoading back to false; a cancelled load never does, and
        // the load that replaced it clears the flag instead.
        aiJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isAiLoading = true)

            // 1️⃣ Buscar dados dos sensores
            // A load cancelled meanwhile comes back as a failure; it writes nothing
            sensorRepository.getSensorData(tankName).also { ensureActive() }
                .onFailure { error ->

                    println("❌ Erro nos sensores: ${error.message}")

                    _uiState.value = _uiState.value.copy(
                        isAiLoading = false,
                        errorMessage = error.message ?: "Erro ao buscar dados dos sensores"
                    )
                    // Leaves the whole coroutine; onFailure takes an inline lambda, which is what
                    // allows this non-local return.
                    return@launch
                }
                .onSuccess { sensorData ->

                    println("🔍 Dados dos sensores obtidos: temp=${sensorData.temperature}, ph=${sensorData.ph}, tds=${sensorData.tds}, volume=${sensorData.volume}")

                    // 2️⃣ Buscar capacidade real do tanque
                    val tankCapacity = _uiState.value.tanks
                        .firstOrNull { it.name == tankName }
                        ?.volume ?: 100.0

                    // Capacity comes from the tank list loaded by loadTanks, matched by name; when
                    // that lookup gives no volume, 100.0 is used, so a sensor volume of 80 then
                    // reads as 80%.
                    println("🏗️ Capacidade do tanque: $tankCapacity L")

                    // 3️⃣ Calcular porcentagem
                    val volumePercentage = calculateVolumePercentage(
                        sensorData.volume,
                        tankCapacity
                    )

                    // calculateVolumePercentage clamps to 0–100; e.g. 45 L in a 50 L tank gives
                    // 90%.
                    println("💧 Volume atual: ${sensorData.volume}L, Capacidade: ${tankCapacity}L, Porcentagem: ${volumePercentage}%")

                    // 4️⃣ Chamar IA
                    val aiRequest = NeuralPredictRequest(
                        temperatura = sensorData.temperature,
                        ph = sensorData.ph,
                        tds = sensorData.tds,
                        estagioVida = "juvenil"
                    )

                    // Volume is not sent to the AI and only shapes the alerts; the life stage is
                    // fixed. ensureActive again stops a load that was replaced while this call was
                    // running.
                    aiRepository.getNeuralPrediction(aiRequest).also { ensureActive() }
                        .onSuccess { aiResponse ->

                            println("🤖 Resposta da IA: ${aiResponse.classificacao}")
                            println("📊 Scores da IA - pH: ${aiResponse.scoresPercent.ph}%, TDS: ${aiResponse.scoresPercent.tds}%, Temp: ${aiResponse.scoresPercent.temperatura}%")

                            // 🔧 Usar scores da IA
                            val tdsScore = aiResponse.scoresPercent.tds.toFloat()
                            val temperatureScore = aiResponse.scoresPercent.temperatura.toFloat()
                            val phScore = aiResponse.scoresPercent.ph.toFloat()

                            // Se um score vier em 5% ou menos, usar o valor calculado
                            val finalTdsScore = if (tdsScore <= 5) calculateAdjustedScore(sensorData.tds, 100.0, 1000.0, 200.0, 500.0) else tdsScore
                            // Any AI score of 5 or less is swapped for a calculateAdjustedScore
                            // result (TDS 100–1000 with ideal 200–500, temperature 22–32 with
                            // ideal 27–30, pH 5.5–9 with ideal 6.5–8.5); e.g. an AI temperature
                            // score of 3 with a reading of 26 becomes 42.
                            val finalTempScore = if (temperatureScore <= 5) calculateAdjustedScore(sensorData.temperature, 22.0, 32.0, 27.0, 30.0) else temperatureScore
                            val finalPhScore = if (phScore <= 5) calculateAdjustedScore(sensorData.ph, 5.5, 9.0, 6.5, 8.5) else phScore

                            println("📊 Scores finais - pH: ${finalPhScore}% (IA: ${phScore}%), TDS: ${finalTdsScore}% (IA: ${tdsScore}%), Temp: ${finalTempScore}% (IA: ${temperatureScore}%)")

                            // 5️⃣ Analisar SHAP valores
                            val baseRecommendations = analyzeShapValues(aiResponse.shap, sensorData.temperature, sensorData.ph, sensorData.tds, aiResponse.classificacao)

                            // analyzeVolumeAlert returns an empty string below 85%, so only a real
                            // volume alert is appended to the SHAP hints.
                            val volumeAlertRecommendation = analyzeVolumeAlert(volumePercentage)
                            val finalRecommendations = if (volumeAlertRecommendation.isNotEmpty()) {
                                baseRecommendations + volumeAlertRecommendation
                            } else {
                                baseRecommendations
                            }

                            
                            // The new scores reach the state first: combineClassificationWithAlerts
                            // reads them there for its 60–79% check.
                            _uiState.value = _uiState.value.copy(tdsScore = finalTdsScore, temperatureScore = finalTempScore, phScore = finalPhScore)

                            // 6️⃣ Combinar classificação da IA com recomendações SHAP
                            val combinedClassification = combineClassificationWithAlerts(
                                aiClassification = aiResponse.classificacao,
                                alerts = finalRecommendations,
                                volumePercentage = volumePercentage
                            )
                            

                            
                            // Final write clears the error and the loading flag; the scores are
                            // written again together with the volume and the classification.
                            _uiState.value = _uiState.value.copy(
                                isAiLoading = false,
                                tdsScore = finalTdsScore,
                                temperatureScore = finalTempScore,
                                phScore = finalPhScore,
                                volumePercent = volumePercentage,
                                classification = combinedClassification,
                                errorMessage = null
                            )
                        }
                        .onFailure { error ->

                            println("❌ Erro na IA: ${error.message}")

                            // Fallback scoring peaks at each range's midpoint: TDS over 200–500,
                            // temperature over 22–32, pH over 5.5–9; e.g. TDS 350 gives 100 and pH
                            // 8.5 gives about 28.6.
                            val tdsScore = calculateScore(sensorData.tds, 200.0, 500.0)
                            val temperatureScore = calculateScore(sensorData.temperature, 22.0, 32.0)
                            val phScore = calculateScore(sensorData.ph, 5.5, 9.0)

                            // Example: scores 100, 60 and 20 average 60, which lands in the alert
                            // band; 80 and above reads as normal, below 60 as crisis.
                            val averageScore = (tdsScore + temperatureScore + phScore) / 3

                            var classification = when {
                                averageScore >= 80 -> context.getString(R.string.ai_normal_no_ia)
                                averageScore >= 60 -> context.getString(R.string.ai_alert_no_ia)
                                else -> context.getString(R.string.ai_crisis_no_ia)
                            }
                            
                            // Adicionar recomendações de alerta de volume mesmo quando a IA está indisponível
                            val volumeAlertRecommendation = analyzeVolumeAlert(volumePercentage)
                            // Here the volume alert is joined with " + ", unlike the " • " joining
                            // used after a successful prediction.
                            if (volumeAlertRecommendation.isNotEmpty()) {
                                classification += " + $volumeAlertRecommendation"
                            }

                            // errorMessage gets the unavailable text even though scores and
                            // classification were filled in, so the screen receives both.
                            _uiState.value = _uiState.value.copy(
                                isAiLoading = false,
                                tdsScore = tdsScore,
                                temperatureScore = temperatureScore,
                                phScore = phScore,
                                volumePercent = volumePercentage,
                                classification = classification,
                                errorMessage = context.getString(R.string.ai_unavailable)
                            )
                        }
                }
        }
    }

    /**
     * A null value scores 0. Inside [min, max] the score falls from 100 at the midpoint to 0 at
     * either end, and outside the range it stays 0, so no value beyond an edge scores above it.
     * Example: min 200, max 500, value 600 gives 0.
     */
    private fun calculateScore(value: Double?, min: Double, max: Double): Float {
        if (value == null) return 0f
        val idealPoint = (min + max) / 2
        val range = max - min

        return when {
            value < min -> 0f
            value > max -> 0f
            else -> ((1 - abs(value - idealPoint) / (range / 2)) * 100).toFloat().coerceIn(0f, 100f)
        }
    }

    /**
     * Scores fall into separate bands: 80–100 inside the ideal range, 10–49 between the ideal and
     * absolute limits, 1–10 beyond the absolute limits, plus a 50 fallback. Branch order matters:
     * the ideal range is tested first, so a value equal to idealMin or idealMax scores there.
     */
    private fun calculateAdjustedScore(value: Double, absoluteMin: Double, absoluteMax: Double, idealMin: Double, idealMax: Double): Float {

        println("📊 Calculando score para valor $value (range: $absoluteMin-$absoluteMax, ideal: $idealMin-$idealMax)")
        
        return when {
            value in idealMin..idealMax -> {
                // Dentro da faixa ideal - score alto (80-100%)
                val idealCenter = (idealMin + idealMax) / 2
                val idealRange = idealMax - idealMin
                val distance = abs(value - idealCenter)
                // At the ideal edges the raw formula gives 0, which the clamp raises to 80; e.g.
                // ideal 200–500 and value 275: distance 75 over half-range 150 gives 50, raised to
                // 80.
                val score = ((1 - (distance / (idealRange / 2))) * 100).toFloat().coerceIn(80f, 100f)
                println("✅ Valor na faixa ideal: $score%")
                score
            }
            value in absoluteMin..idealMin -> {
                // Abaixo do ideal mas aceitável - score médio (10-49%)
                val ratio = (idealMin - value) / (idealMin - absoluteMin)
                // ratio is 0 at idealMin and 1 at absoluteMin, so the raw score runs from 50 down
                // to 10 and the clamp caps it at 49; e.g. pH 6.0: ratio (6.5−6.0)/(6.5−5.5) = 0.5
                // gives 30.
                val score = (50 - (ratio * 40)).toFloat().coerceIn(10f, 49f)
                println("⚠️ Valor abaixo do ideal: $score%")
                score
            }
            value in idealMax..absoluteMax -> {
                // Acima do ideal mas aceitável - score médio (10-49%)
                val ratio = (value - idealMax) / (absoluteMax - idealMax)
                // Same mapping mirrored above the ideal range; e.g. TDS 750 with limits 500–1000:
                // ratio 0.5 gives 30.
                val score = (50 - (ratio * 40)).toFloat().coerceIn(10f, 49f)
                println("⚠️ Valor acima do ideal: $score%")
                score
            }
            value < absoluteMin -> {
                // Muito baixo - score baixo (1-10%)
                val score = (10 * (value / absoluteMin)).toFloat().coerceIn(1f, 10f)
                println("🚨 Valor muito baixo: $score%")
                score
            }
            value > absoluteMax -> {
                // Muito alto - score baixo (1-10%)
                val score = (10 - ((value - absoluteMax) / absoluteMax) * 5).toFloat().coerceIn(1f, 10f)
                println("🚨 Valor muito alto: $score%")
                score
            }
            else -> {
                // Reached only when every comparison above fails, as with a NaN reading.
                println("🤔 Caso não previsto, retornando 50%")
                50f
            }
        }
    }

    /**
     * Returns 0 for a capacity of 0 or less instead of dividing; a volume above capacity reports
     * 100 and a negative one 0.
     */
    private fun calculateVolumePercentage(currentVolume: Double, capacity: Double): Float {
        if (capacity <= 0) return 0f
        return ((currentVolume / capacity) * 100).toFloat().coerceIn(0f, 100f)
    }

    /**
     * Returns at most one recommendation. The parameter with the lowest SHAP value is chosen, and
     * a message is added only when its reading lies outside its ideal range, so other out-of-range
     * readings produce none.
     */
    private fun analyzeShapValues(shap: Shap, temperature: Double, ph: Double, tds: Double, classification: String): List<String> {
        val recommendations = mutableListOf<String>()
        
        // Se a classificação for Normal, não gerar recomendações automáticas
        if (classification.equals("Normal", ignoreCase = true)) {
            // Only an exact "Normal" (any case) skips the hints here, whereas
            // combineClassificationWithAlerts matches Normal with contains.
            return recommendations // Lista vazia para condições normais
        }
        
        // Faixas ideais dos parâmetros
        val tempRange = 27.0..30.0
        val phRange = 6.5..8.5
        val tdsRange = 200.0..500.0
        
        // Encontrar o parâmetro com maior impacto negativo (mais problemático)
        val mostProblematic = mapOf(
            "temperatura" to shap.temperatura,
            "ph" to shap.ph,
            "tds" to shap.tds
        ).entries.minByOrNull { it.value }
        
        // minByOrNull picks the most negative SHAP value; on a tie the first in map order
        // (temperatura, ph, tds) wins, and with three entries it is never null. Example:
        // temperatura −0.1, ph −0.4, tds 0.2 selects ph, and a pH of 9.0 then yields the ph_high
        // message.
        println("🔍 Analisando SHAP - Temp: ${shap.temperatura}, pH: ${shap.ph}, TDS: ${shap.tds}")
        println("🎯 Mais problemático: ${mostProblematic?.key} (${mostProblematic?.value})")
        
        // Gerar mensagem baseada no parâmetro mais problemático
        when (mostProblematic?.key) {
            "temperatura" -> {
                if (temperature < tempRange.start) {
                    // The reading and both range ends are passed as format arguments to the string
                    // resource.
                    recommendations.add(context.getString(R.string.temperature_low, temperature, tempRange.start, tempRange.endInclusive))
                } else if (temperature > tempRange.endInclusive) {
                    recommendations.add(context.getString(R.string.temperature_high, temperature, tempRange.start, tempRange.endInclusive))
                }
            }
            "ph" -> {
                if (ph < phRange.start) {
                    recommendations.add(context.getString(R.string.ph_low, ph, phRange.start, phRange.endInclusive))
                } else if (ph > phRange.endInclusive) {
                    recommendations.add(context.getString(R.string.ph_high, ph, phRange.start, phRange.endInclusive))
                }
            }
            "tds" -> {
                if (tds < tdsRange.start) {
                    recommendations.add(context.getString(R.string.tds_low, tds, tdsRange.start, tdsRange.endInclusive))
                } else if (tds > tdsRange.endInclusive) {
                    recommendations.add(context.getString(R.string.tds_high, tds, tdsRange.start, tdsRange.endInclusive))
                }
            }
        }
        
        return recommendations
    }

    private fun analyzeVolumeAlert(volumePercentage: Float): String {
        return when {
            // The percentage is cut to an Int for the message, so 94.9% shows as 94 under the
            // alert text; only 95 or more counts as critical.
            volumePercentage >= 95f -> context.getString(R.string.volume_critical, volumePercentage.toInt())
            volumePercentage >= 85f -> context.getString(R.string.volume_alert, volumePercentage.toInt())
            else -> ""
        }
    }
    
    private fun combineClassificationWithAlerts(aiClassification: String, alerts: List<String>, volumePercentage: Float): String {
        // Verificar se o volume está em estado de crise ou alerta
        val volumeState = when {
            // Uses the same 95/85 cut-offs as analyzeVolumeAlert, so at 85% or more a successful
            // load lists both the volume alert message and this volume state.
            volumePercentage >= 95f -> context.getString(R.string.volume_crisis_state)
            volumePercentage >= 85f -> context.getString(R.string.volume_alert_state)
            else -> null
        }
        
        // Verificar se há scores entre 60% e 79%
        val currentState = _uiState.value
        // Reads the scores loadAIData already wrote to the state; the float ranges are inclusive,
        // so 79.5 does not count. calculateAdjustedScore never returns 60–79, so a match here can
        // only come from an AI score above 5.
        val hasGoodScores = (currentState.tdsScore in 60f..79f) ||
                           (currentState.temperatureScore in 60f..79f) ||
                           (currentState.phScore in 60f..79f)
        
        val combinedParts = mutableListOf<String>()
        
        // Começar com a classificação da IA
        combinedParts.add(aiClassification)
        
        // Se a classificação da IA for "Normal" e houver scores bons, adicionar observação construtiva
        if (aiClassification.contains("Normal", ignoreCase = true) && hasGoodScores) {
            combinedParts.add(context.getString(R.string.good_params_consideration))
        }
        
        // Adicionar recomendações SHAP se houver
        if (alerts.isNotEmpty()) {
            combinedParts.addAll(alerts)
        }
        
        // Adicionar estado do volume se houver problema
        volumeState?.let { state ->
            combinedParts.add(context.getString(R.string.volume_in_state, state))
        }
        
        // Parts keep their order: classification, the good-parameters note, the SHAP and volume
        // alerts, then the volume state, e.g. "classification • hint • volume state".
        return combinedParts.joinToString(" • ")
    }
    

    
    /**
     * Clears only the message; the scores and classification stay as they are.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
}
