/*
 * Runs the home screen from MainActivity against ApiStub. The first test gives two tanks readings,
 * checks the first tank's latest values, its 100% health and its all-clear status, then switches
 * to the second tank through the picker and checks its 85% and the out-of-range warning. The
 * second test logs in an account with no tank and expects the empty message.
 */
package com.telnolor.aquasense

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Home: greeting, the selected tank's latest readings, health % and status, tank picker. */
@RunWith(AndroidJUnit4::class)
class HomeJobTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun showsTheSelectedTanksLatestReadingsHealthAndStatus() {
        val email = ApiStub.uniqueEmail()
        // The name given here is the one the greeting must show.
        val token = ApiStub.account(email, name = "Eva")
        ApiStub.tank(token, "Sala")
        ApiStub.tank(token, "Varanda")
        // an older reading that the latest must replace
        ApiStub.reading(token, "Sala", "Temperatura", 19.0, "2025-01-01T10:00:00Z")
        // All four readings share a timestamp later than the 19.0, so 25.0 is the latest
        // temperature.
        listOf("Temperatura" to 25.0, "Ph" to 7.0, "Tds" to 300.0, "Volume" to 150.0)
            .forEach { (type, value) -> ApiStub.reading(token, "Sala", type, value, "2025-01-02T10:00:00Z") }
        // all three out of range and no volume: (92.9 + 88.2 + 75) / 3 = 85 %
        listOf("Temperatura" to 30.0, "Ph" to 6.0, "Tds" to 500.0)
            .forEach { (type, value) -> ApiStub.reading(token, "Varanda", type, value) }

        compose.logIn(email)
        compose.waitForText("Olá, Eva!")
        // 100% means all four readings scored full.
        compose.waitForText("100%")
        compose.onNodeWithText("25.0ºC").assertExists()
        compose.onNodeWithText("7.0").assertExists()
        compose.onNodeWithText("300 PPM").assertExists()
        compose.onNodeWithText("150 Litros").assertExists()
        compose.onNodeWithText("Tudo certo com seu aquário!").assertExists()

        // Tapping the current tank's name opens the picker.
        compose.onNodeWithText("Sala").performClick()
        compose.onNodeWithText("Varanda").performClick()
        compose.waitForText("85%")
        compose.onNodeWithText("30.0ºC").assertExists()
        // The warning names temperature, then pH, then TDS.
        compose.onNodeWithText("Atenção: temperatura alta, pH baixo, TDS alto").assertExists()
    }

    @Test
    fun aUserWithNoTankIsToldThereIsNone() {
        val email = ApiStub.uniqueEmail()
        ApiStub.account(email, name = "Fabi")
        compose.logIn(email)
        compose.waitForText("Olá, Fabi!")
        compose.waitForText("Nenhum tanque cadastrado")
    }
}
