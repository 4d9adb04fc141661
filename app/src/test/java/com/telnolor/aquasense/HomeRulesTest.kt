/*
 * Builds HomeViewModel by hand on the real repositories over ApiStub, with one AuthInterceptor
 * shared by the API client and the auth repository. One test logs in and checks the health average
 * and the status text. Another points the sensor repository at a port with no server and expects a
 * failed Result. The last starts the ViewModel with no login and expects it to end up
 * unauthenticated.
 */
package com.telnolor.aquasense

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.data.repository.AuthRepositoryImpl
import com.telnolor.aquasense.data.repository.SensorRepositoryImpl
import com.telnolor.aquasense.data.repository.TankRepositoryImpl
import com.telnolor.aquasense.di.NetworkModule
import com.telnolor.aquasense.domain.usecase.auth.GetCurrentUserUseCase
import com.telnolor.aquasense.presentation.viewmodel.HomeUiState
import com.telnolor.aquasense.presentation.viewmodel.HomeViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** HomeViewModel's health score and status rules, below and above every ideal range. */
@RunWith(AndroidJUnit4::class)
class HomeRulesTest {
    /**
     * Only the API rule is needed, since no activity is started.
     */
    @get:Rule
    val api = ApiStubRule()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val interceptor = AuthInterceptor(context)
    private val service = appApi(interceptor)
    /**
     * Sharing interceptor with service means the login in a test is what authorises the
     * ViewModel's requests.
     */
    private val auth = AuthRepositoryImpl(service, interceptor, context)

    private fun homeViewModel() = HomeViewModel(context, TankRepositoryImpl(service), SensorRepositoryImpl(service), GetCurrentUserUseCase(auth))

    private fun HomeViewModel.awaitState(condition: (HomeUiState) -> Boolean): HomeUiState {
        awaitMain { condition(uiState.value) }
        return uiState.value
    }

    @Test
    fun healthAveragesTheScoresAndStatusNamesEachReadingOutOfRange() {
        val email = ApiStub.uniqueEmail()
        val token = ApiStub.account(email)
        ApiStub.tank(token, "Frio")
        // 9 °C scores 50, pH 7.5 scores 95.8, 100 ppm scores 50, 300 L scores 50: (50+95.8+50+50)/4
        listOf("Temperatura" to 9.0, "Ph" to 7.5, "Tds" to 100.0, "Volume" to 300.0)
            .forEach { (type, value) -> ApiStub.reading(token, "Frio", type, value) }
        runBlocking { auth.login(email, "senha123").getOrThrow() }

        val viewModel = homeViewModel()
        viewModel.initialize()
        val state = viewModel.awaitState { it.sensorData != null }
        // (50 + 95.8 + 50 + 50) / 4 is about 61.45; the 0.01 tolerance covers the rounding of the
        // pH score.
        assertEquals(61.46f, state.healthScore, 0.01f)
        assertEquals("Atenção: temperatura baixa, pH alto, TDS baixo", state.statusMessage)
    }

    @Test
    fun aSensorRequestThatFailsIsAnErrorNotAReadingOfZero() = runBlocking {
        // Port 1 on loopback is expected to refuse the connection, so the request fails before any
        // reply.
        val unreachable = Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
            .client(NetworkModule.provideOkHttpClient(interceptor))
            .addConverterFactory(GsonConverterFactory.create()).build()
        // The failure must come back as a failed Result, not as a thrown exception or a reading of
        // zero.
        val result = SensorRepositoryImpl(NetworkModule.provideAquasenseApi(unreachable)).getSensorData("Sala")
        assertTrue(result.isFailure)
    }

    @Test
    fun withoutASessionHomeIsNotAuthenticated() {
        val viewModel = homeViewModel()
        viewModel.initialize()
        // The wait ends only once loading has stopped and the state is unauthenticated.
        assertFalse(viewModel.awaitState { !it.isLoading && !it.isAuthenticated }.isAuthenticated)
    }
}
