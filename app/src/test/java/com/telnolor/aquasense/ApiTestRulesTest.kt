/*
 * Checks two use cases on the app's real repositories and API client. The client's interceptor
 * holds a token for an account made on ApiStub. Sensor updates are checked at each range bound and
 * for the order in which the checks run. Predictions are checked for blank ids, for tanks without
 * readings and for the full mapping of an answer.
 */
package com.telnolor.aquasense

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.data.repository.PredictionRepositoryImpl
import com.telnolor.aquasense.data.repository.SensorRepositoryImpl
import com.telnolor.aquasense.domain.usecase.prediction.GetPredictionUseCase
import com.telnolor.aquasense.domain.usecase.sensor.UpdateSensorDataUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The API test centre's sensor-update ranges and prediction call, on the real classes against the replacement. */
@RunWith(AndroidJUnit4::class)
class ApiTestRulesTest {
    @get:Rule
    val api = ApiStubRule()

    /**
     * Lazy, because the class is built before ApiStubRule applies. The account can only be made
     * once a test is running.
     */
    private val token by lazy { ApiStub.account() }
    private val aquasenseApi by lazy {
        val context = ApplicationProvider.getApplicationContext<Context>()
        appApi(AuthInterceptor(context).apply { setAuthToken(token) })
    }

    @Test
    fun updateSensorDataRejectsImpossibleReadingsAndPassesTheBoundsToTheRepository() {
        val update = UpdateSensorDataUseCase(SensorRepositoryImpl(aquasenseApi))
        // The !! makes the test fail if an update unexpectedly succeeds.
        fun message(tank: String, temp: Double, ph: Double, tds: Double) = runBlocking { update(tank, temp, ph, tds).exceptionOrNull()!!.message }

        // A blank id of one space fails before any range is looked at.
        assertEquals("ID do aquário é obrigatório", message(" ", 25.0, 7.0, 200.0))
        val temperature = "Temperatura inválida (deve estar entre -10°C e 50°C)"
        val ph = "pH inválido (deve estar entre 0 e 14)"
        val tds = "TDS inválido (deve estar entre 0 e 5000 ppm)"
        assertEquals(temperature, message("t1", -10.1, 7.0, 200.0))
        assertEquals(temperature, message("t1", 50.1, 15.0, -1.0)) // temperature is checked first
        assertEquals(ph, message("t1", 25.0, -0.1, 200.0))
        // pH 14.1 wins over TDS 6000, so pH is checked before TDS.
        assertEquals(ph, message("t1", 25.0, 14.1, 6000.0))
        assertEquals(tds, message("t1", 25.0, 7.0, -0.1))
        assertEquals(tds, message("t1", 25.0, 7.0, 5000.1))
        // the bounds themselves are accepted and reach the repository, which the API cannot serve
        val unsupported = "Update sensor data not supported by API"
        assertEquals(unsupported, message("t1", -10.0, 0.0, 0.0))
        assertEquals(unsupported, message("t1", 50.0, 14.0, 5000.0))
    }

    @Test
    fun getPredictionAsksTheTanksPredictionAndFailsWithoutIdOrReadings() = runBlocking {
        val predict = GetPredictionUseCase(PredictionRepositoryImpl(aquasenseApi))
        assertEquals("ID do aquário é obrigatório", predict("  ").exceptionOrNull()!!.message)

        val id = ApiStub.tank(token, "Salobra").second!!.getAsJsonObject("data").get("_id").asString
        val failed = "Não foi possível carregar as previsões. Tente novamente."
        assertEquals(failed, predict(id).exceptionOrNull()!!.message) // no readings yet
        // An id that no tank has gives the same message, so every failure of the call is reported
        // the same way.
        assertEquals(failed, predict("sem-tanque").exceptionOrNull()!!.message)

        // With these three readings, the answer carries two alerts, which are asserted at the end.
        listOf("Temperatura" to 24.0, "Ph" to 9.2, "Tds" to 300.0).forEach { (type, v) -> ApiStub.reading(token, "Salobra", type, v) }
        // The expected answer is the API's own answer for the same tank, fetched before the use
        // case asks.
        val answer = ApiStub.call("GET", "predict/$id", token = token).second!!
        val prediction = predict(id).getOrThrow()
        assertEquals(id, prediction.tankId)
        // The delta is zero, so the confidence must pass through unchanged.
        assertEquals(answer.get("confidence").asDouble, prediction.confidence, 0.0)
        val expected = answer.getAsJsonObject("prediction")
        assertEquals(expected.get("water_quality").asString, prediction.prediction.waterQuality)
        assertEquals(expected.getAsJsonArray("recommendations").map { it.asString }, prediction.prediction.recommendations)
        assertEquals(
            expected.getAsJsonArray("alerts").map { it.asJsonObject.let { a -> listOf("type", "message", "severity").map { k -> a.get(k).asString } } },
            prediction.prediction.alerts.map { listOf(it.type, it.message, it.severity) }
        )
        assertEquals(2, prediction.prediction.alerts.size)
    }
}
