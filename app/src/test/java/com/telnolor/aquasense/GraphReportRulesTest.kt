/*
 * Tests the rules behind the graphs and reports with the app's real repositories, view models and
 * use cases over ApiStub, with no UI. logIn runs before each test: it creates an account, builds
 * the API client on one AuthInterceptor and logs in through AuthRepositoryImpl on that same
 * interceptor. The tests then check how sensor history merges readings, how GraphViewModel builds
 * series and limits the selection to three tanks, and what ReportViewModel writes to the CSV in
 * the cache dir. FileProviderRoots clears FileProvider's cached roots around each test.
 */
package com.telnolor.aquasense

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telnolor.aquasense.data.remote.api.AquasenseApi
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.data.repository.AuthRepositoryImpl
import com.telnolor.aquasense.data.repository.SensorRepositoryImpl
import com.telnolor.aquasense.data.repository.TankRepositoryImpl
import com.telnolor.aquasense.domain.usecase.auth.GetCurrentUserUseCase
import com.telnolor.aquasense.domain.usecase.sensor.GetAllSensorDataUseCase
import com.telnolor.aquasense.domain.usecase.tank.GetTanksByUserUseCase
import com.telnolor.aquasense.presentation.viewmodel.GraphViewModel
import com.telnolor.aquasense.presentation.viewmodel.ReportViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.sqrt

/** The rules the graph and report jobs rest on, with the app's real classes against the replacement. */
@RunWith(AndroidJUnit4::class)
class GraphReportRulesTest {
    @get:Rule(order = 0)
    val apiStub = ApiStubRule()

    @get:Rule(order = 1)
    val roots = FileProviderRoots()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var api: AquasenseApi
    private lateinit var auth: AuthRepositoryImpl
    private lateinit var token: String

    @Before
    fun logIn() {
        val email = ApiStub.uniqueEmail()
        token = ApiStub.account(email)
        val interceptor = AuthInterceptor(context)
        api = appApi(interceptor)
        auth = AuthRepositoryImpl(api, interceptor, context)
        // api and auth share this interceptor and no token is set on it directly, so the later
        // authorised calls through api depend on this login succeeding.
        assertTrue(runBlocking { auth.login(email, "senha123") }.isSuccess)
    }

    /**
     * Whole hours, zero-padded, so the strings sort in time order.
     */
    private fun at(hour: Int) = "2025-01-31T%02d:00:00Z".format(hour)

    @Test
    fun sensorHistoryMergesTheTypesByDateAndIndex() {
        ApiStub.tank(token, "Rio")
        // Twelve temperatures from 21 to 32, one per hour from 01:00 to 12:00.
        for (h in 1..12) ApiStub.reading(token, "Rio", "Temperatura", 20.0 + h, at(h))
        ApiStub.reading(token, "Rio", "Ph", 7.1, at(11))
        ApiStub.reading(token, "Rio", "Ph", 7.2, at(12))
        ApiStub.reading(token, "Rio", "Tds", 300.0, at(1))
        // getOrThrow turns a failed Result into a test error.
        val history = runBlocking { SensorRepositoryImpl(api).getSensorHistory("Rio") }.getOrThrow()

        // the 10 newest of each type; same date at the same position merges into one record
        assertEquals((12 downTo 3).map(::at) + at(1), history.map { it.createdAt })
        // Hours 12 down to 3 keep their temperatures from 32 down to 23; the record at 01:00 comes
        // only from Tds, so its temperature reads 0.0.
        assertEquals((12 downTo 3).map { 20.0 + it } + 0.0, history.map { it.temperature })
        // pH at 12:00 and 11:00 sit at positions 0 and 1, as do the temperatures at those times,
        // so they merge into the first two records.
        assertEquals(listOf(7.2, 7.1) + List(9) { 0.0 }, history.map { it.ph })
        // the Tds reading at 01:00 is the first of its type, so it stays a record of its own
        assertEquals(List(10) { 0.0 } + 300.0, history.map { it.tds })
        assertTrue(history.all { it.volume == 0.0 && it.tankId == "Rio" })

        // an unknown tank has no history, not an error
        assertEquals(emptyList<Any>(), runBlocking { SensorRepositoryImpl(api).getSensorHistory("Nenhum") }.getOrThrow())
    }

    @Test
    fun graphSeriesAndTheLimitOfThreeTanks() {
        listOf("A", "B", "C", "D").forEach { ApiStub.tank(token, it) }
        // Six temperatures from 06:00 to 11:00; the 55 tests the upper clamp.
        listOf(20.0, 21.0, 22.0, 23.0, 55.0, 24.0).forEachIndexed { i, v -> ApiStub.reading(token, "A", "Temperatura", v, at(6 + i)) }
        ApiStub.reading(token, "A", "Ph", 15.0, at(10))
        ApiStub.reading(token, "A", "Ph", 7.0, at(11))
        ApiStub.reading(token, "B", "Temperatura", 26.0, at(11))
        ApiStub.reading(token, "B", "Tds", 2500.0, at(11))
        ApiStub.reading(token, "B", "Volume", 90.0, at(12))
        val vm = GraphViewModel(TankRepositoryImpl(api), SensorRepositoryImpl(api))
        // Waits until the four tanks have loaded before any selection.
        awaitMain { vm.uiState.value.tanks.size == 4 && !vm.uiState.value.isLoading }

        // a fourth tank is refused; removing one frees a place
        listOf("A", "B", "C", "D").forEach(vm::toggleTankSelection)
        assertEquals(listOf("A", "B", "C"), vm.uiState.value.selectedTankNames)
        // Toggling a selected tank removes it, leaving room for another.
        vm.toggleTankSelection("C")
        assertEquals(listOf("A", "B"), vm.uiState.value.selectedTankNames)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        awaitMain { vm.uiState.value.temperature.isNotEmpty() && !vm.uiState.value.isLoading }
        val state = vm.uiState.value
        assertEquals(listOf("A", "B"), state.tanks.map { it.name }.filter { it == "A" || it == "B" })
        // the oldest 6 distinct times, as HH:mm; one value per tank, 0 where it has no reading,
        // clamped to the sensor's range
        val labels = listOf("06:00", "07:00", "08:00", "09:00", "10:00", "11:00")
        assertEquals(labels, state.temperature.map { it.first })
        // The reading of 55 appears as 50, the top of the temperature range.
        assertEquals(listOf(20f, 21f, 22f, 23f, 50f, 24f), state.temperature.map { it.second[0] })
        // B's only temperature is at 11:00, so its other points are 0.
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f, 26f), state.temperature.map { it.second[1] })
        // pH 15 is clamped to 14.
        assertEquals(listOf(0f, 0f, 0f, 0f, 14f, 7f), state.ph.map { it.second[0] })
        // Tds 2500 is clamped to 2000; B's volume at 12:00 is a seventh time and falls outside the
        // six labels, so every volume point is 0.
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f, 2000f), state.tds.map { it.second[1] })
        assertTrue(state.volume.all { it.second == listOf(0f, 0f) })

        // no tank selected clears the graphs; tanks without any reading give one "Agora" point
        vm.toggleTankSelection("A")
        vm.toggleTankSelection("B")
        // Both lists are already empty right after the second toggle, without idling the looper.
        assertTrue(vm.uiState.value.temperature.isEmpty() && vm.uiState.value.ph.isEmpty())
        // clearing the selection while a load is under way stops it
        vm.toggleTankSelection("A")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        // After 800 ms the load has started but has not finished.
        assertTrue(vm.uiState.value.isLoading)
        vm.toggleTankSelection("A")
        // Runs for 1.5 s of real time and idles the main looper every 10 ms, so results from other
        // threads are posted and handled.
        val end = System.currentTimeMillis() + 1_500
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(10) }
        assertTrue(vm.uiState.value.temperature.isEmpty() && !vm.uiState.value.isLoading)
        vm.toggleTankSelection("C")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        awaitMain { vm.uiState.value.temperature.isNotEmpty() && !vm.uiState.value.isLoading }
        // C has no readings, so there is a single Agora label holding one 0 for the single
        // selected tank.
        assertEquals(listOf("Agora" to listOf(0f)), vm.uiState.value.temperature)
    }

    @Test
    fun csvHoldsTheTanksPositiveReadingsOfTheSensorAndItsStatistics() {
        ApiStub.tank(token, "Lago")
        ApiStub.tank(token, "Mar")
        // Tds 300, 0, 450 and 2600 at 01:00 to 04:00; the 0 must not reach the CSV.
        listOf(300.0, 0.0, 450.0, 2600.0).forEachIndexed { i, v -> ApiStub.reading(token, "Lago", "Tds", v, at(1 + i)) }
        ApiStub.reading(token, "Lago", "Ph", 7.0, at(1))
        ApiStub.reading(token, "Mar", "Tds", 999.0, at(1))
        val sensors = SensorRepositoryImpl(api)
        val vm = ReportViewModel(GetTanksByUserUseCase(TankRepositoryImpl(api)), GetAllSensorDataUseCase(sensors), GetCurrentUserUseCase(auth))
        awaitMain { vm.uiState.value.tanks.size == 2 }

        // With no sensor type chosen, the error is set before any request is made.
        vm.generateReport(context)
        assertEquals("Nenhum tipo de sensor selecionado", vm.uiState.value.error)
        vm.clearMessage()
        vm.selectSensorType("Tds")
        vm.selectTank("Lago", "Lago")
        vm.generateReport(context)
        awaitMain { vm.uiState.value.message != null }
        // Five records are all of Lago's readings, four Tds and one pH, while the file holds only
        // the three positive Tds rows.
        assertEquals("Relatório gerado com sucesso! 5 registros exportados.", vm.uiState.value.message)

        // newest first; the zero reading, the other sensor and the other tank are left out
        val lines = csv("Relatorio_Tds_Lago_")
        // Tds values are written without decimals and with the unit PPM, unlike the two-decimal pH
        // rows.
        assertEquals(
            listOf("${at(4)};Tds;Lago;2600;PPM;Sensor: Tds", "${at(3)};Tds;Lago;450;PPM;Sensor: Tds", "${at(1)};Tds;Lago;300;PPM;Sensor: Tds"),
            lines.subList(1, 4)
        )
        val values = listOf(2600.0, 450.0, 300.0)
        val mean = values.average()
        // Population standard deviation, dividing by n: with a mean of 1116.67 it comes to about
        // 1050.66.
        val deviation = sqrt(values.map { (it - mean) * (it - mean) }.average())
        assertEquals(
            listOf(
                "Total de registros;3;;;;;;", "Período;${at(1)} a ${at(4)};;;;;;", "Sensor analisado;Tds;;;;;;",
                "Tanque analisado;Lago;;;;;;", "Valor mínimo;300.00;;;;;;", "Valor máximo;2600.00;;;;;;",
                "Valor médio;${"%.2f".format(mean)};;;;;;", "Desvio padrão;${"%.2f".format(deviation)};;;;;;"
            ),
            lines.subList(6, 14)
        )

        // a sensor the tank has no reading of: no rows and the warning line
        vm.clearMessage()
        vm.selectSensorType("Volume")
        vm.generateReport(context)
        awaitMain { vm.uiState.value.message != null }
        val empty = csv("Relatorio_Volume_Lago_")
        // With no rows, the statistics title comes right after the header and the blank line.
        assertEquals("--- ESTATÍSTICAS DO RELATÓRIO ---", empty[2])
        assertTrue(empty.containsAll(listOf("Total de registros;0;;;;;;", "Período;Sem dados;;;;;;",
            "ATENÇÃO;Nenhum dado válido encontrado para Volume;;;;;;")))

        // a tank without readings gives no file but the code's message
        vm.clearMessage()
        // No tank named Vazio was created, so there is nothing to export.
        vm.selectTank("Vazio", "Vazio")
        vm.generateReport(context)
        awaitMain { vm.uiState.value.error != null }
        assertEquals("Nenhum dado encontrado para este tanque. Verifique se há dados de sensores registrados.", vm.uiState.value.error)
        // An error leaves no file behind.
        assertTrue(context.cacheDir.listFiles()!!.none { it.name.startsWith("Relatorio_Volume_Vazio_") })
    }

    /**
     * single fails if the prefix matches no file or more than one; the byte-order mark is removed
     * before splitting.
     */
    private fun csv(prefix: String) =
        context.cacheDir.listFiles()!!.single { it.name.startsWith(prefix) }.readText().removePrefix("\uFEFF").lines()
}
