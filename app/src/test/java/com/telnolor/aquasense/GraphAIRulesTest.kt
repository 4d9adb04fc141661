package com.telnolor.aquasense

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.data.repository.AIRepositoryImpl
import com.telnolor.aquasense.data.repository.SensorRepositoryImpl
import com.telnolor.aquasense.data.repository.TankRepositoryImpl
import com.telnolor.aquasense.presentation.viewmodel.GraphAIUiState
import com.telnolor.aquasense.presentation.viewmodel.GraphAIViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** GraphAIViewModel's rules, through the real ViewModel and repositories against the replacement. */
@RunWith(AndroidJUnit4::class)
class GraphAIRulesTest {
    @get:Rule
    val api = ApiStubRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Lazy, because property initialisers run before ApiStubRule starts; the account is created on
     * first use inside a test.
     */
    private val token by lazy { ApiStub.account() }

    @Test
    fun aModelScoreOfFivePercentOrLessIsReplacedByTheAdjustedLocalScore() {
        // temperature below the absolute minimum, pH scored 10 by the model (kept), TDS above the absolute maximum
        tank("Extremos", 21.0, 5.6, 1200.0)
        // just outside the ideal ranges, where the model gives 5, 5 and 4
        tank("Margens", 31.9, 5.55, 104.0)
        // Built only after both tanks exist, since loadTanks reads the tank list once.
        val vm = viewModel()

        var s = vm.analyse("Extremos")
        // Rounded to two places so float noise such as 9.549999 still equals 9.55.
        assertEquals(listOf(9.55f, 10f, 9f), listOf(s.temperatureScore, s.phScore, s.tdsScore).map(::round2))
        s = vm.analyse("Margens")
        // The model's 5, 5 and 4 are all at or below five percent, so each is replaced with the
        // adjusted local score.
        assertEquals(listOf(12f, 12f, 11.6f), listOf(s.temperatureScore, s.phScore, s.tdsScore).map(::round2))
    }

    @Test
    fun theVolumeAlertFollowsThePercentageOfTheTanksCapacity() {
        // 84.9 L of 100 L stays under the 85% alert, and exactly 85 L crosses it.
        tank("Quase", 28.0, 7.0, 300.0, volume = 84.9)
        tank("Alto", 28.0, 7.0, 300.0, volume = 85.0)
        // 250 L in a 200 L tank is 125%, and the percentage is capped at 100.
        tank("Transbordando", 28.0, 7.0, 300.0, volume = 250.0, capacity = 200.0)
        tank("SemIA", 28.0, 15.0, 350.0, volume = 90.0)
        val vm = viewModel()

        assertEquals("Normal", vm.analyse("Quase").classification)
        assertEquals("Normal • Volume em 85% da capacidade • Volume em estado de alerta", vm.analyse("Alto").classification)
        val full = vm.analyse("Transbordando")
        assertEquals(100f, full.volumePercent)
        assertEquals("Normal • Volume crítico: 100% da capacidade • Volume em estado de crise", full.classification)
        // without the model the alert is still added to the local classification
        assertEquals("Alerta (análise sem IA) + Volume em 90% da capacidade", vm.analyse("SemIA").classification)
    }

    @Test
    fun theClassificationCombinesTheModelsAnswerWithTheWorstParameterAndTheScores() {
        tank("Morno", 25.5, 7.0, 300.0)   // model: Normal, temperature scored 70
        tank("Turvo", 26.0, 7.0, 150.0)   // model: Alerta, TDS the worst (temperature also off)
        tank("Acido", 28.0, 9.5, 300.0)   // model: Crítico, pH the worst
        tank("Quente", 40.0, 15.0, 300.0) // refused: local average 22
        tank("Borda", 32.5, 15.0, 199.0)  // refused: temperature and TDS just beyond their ranges score 0
        val vm = viewModel()

        vm.analyse("Morno")
        assertEquals("Normal • Parâmetros bons, mas podem melhorar", vm.analyse("Morno").classification)
        assertEquals("Alerta • TDS baixo (150 ppm). Ideal: 200 a 500 ppm", vm.analyse("Turvo").classification)
        assertEquals("Crítico • pH alto (9.5). Ideal: 6.5 a 8.5", vm.analyse("Acido").classification)
        val local = vm.analyse("Quente")
        assertEquals("Crise (análise sem IA)", local.classification)
        assertEquals("IA indisponível. Mostrando análise básica.", local.errorMessage)
        assertEquals("Crise (análise sem IA)", vm.analyse("Borda").classification)
    }

    private fun tank(name: String, temp: Double, ph: Double, tds: Double, volume: Double = 50.0, capacity: Double = 100.0) {
        assertEquals(201, ApiStub.tank(token, name, capacity).first)
        listOf("Temperatura" to temp, "Ph" to ph, "Tds" to tds, "Volume" to volume)
            .forEach { (type, value) -> ApiStub.reading(token, name, type, value) }
    }

    /** The ViewModel as Hilt builds it, on an API client holding this account's token; tanks loaded. */
    private fun viewModel(): GraphAIViewModel {
        // The token is set on the interceptor directly, so no login request is made.
        val aquasenseApi = appApi(AuthInterceptor(context).apply { setAuthToken(token) })
        val vm = GraphAIViewModel(context, TankRepositoryImpl(aquasenseApi), SensorRepositoryImpl(aquasenseApi), AIRepositoryImpl(aquasenseApi))
        vm.loadTanks("user_id_aqui")
        // The first tank is analysed as soon as tanks load; waiting until the classification no
        // longer reads "Analisando…" keeps that run from overlapping the test's own selections.
        vm.await { it.tanks.isNotEmpty() && !it.isLoading && !it.isAiLoading && it.classification != "Analisando…" }
        return vm
    }

    private fun GraphAIViewModel.analyse(tankName: String): GraphAIUiState {
        selectTankByName(tankName)
        // Returns as soon as isAiLoading is false, so it relies on selectTankByName raising that
        // flag before it returns; otherwise the previous tank's state would come back.
        return await { !it.isAiLoading }
    }

    private fun GraphAIViewModel.await(done: (GraphAIUiState) -> Boolean): GraphAIUiState {
        awaitMain { done(uiState.value) }
        return uiState.value
    }

    /**
     * Example: 11.599999 × 100 rounds to 1160, giving 11.6.
     */
    private fun round2(f: Float) = Math.round(f * 100) / 100f
}
