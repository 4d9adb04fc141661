/*
 * Drives the tank-information analysis screen from MainActivity, end to end. Each test seeds an
 * account with tanks and four readings each through feed, logs in and opens the screen from bottom
 * tab 0. model posts the same reading straight to the neural-predict endpoint, so the test
 * compares the screen with what the endpoint really answers. scores then checks each gauge label
 * against that answer's scores_percent. When the endpoint answers with anything but 200, the test
 * expects the screen's local scores and a toast instead.
 */
package com.telnolor.aquasense

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The AI analysis of a tank (data menu → tank info), run from MainActivity against the replacement. */
@RunWith(AndroidJUnit4::class)
class GraphAIJobsTest {
    /**
     * Order 0 makes this rule wrap the compose rule, so the API is up before MainActivity starts
     * and stays up until it closes.
     */
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun showsTheModelsScoresPerTankAndTheLocalScoresWhenTheModelRefuses() {
        val email = ApiStub.uniqueEmail()
        val token = ApiStub.account(email)
        // Volume 50 of capacity 100 is the 50% expected by scores below.
        feed(token, "Lago", 100.0, 28.0, 7.0, 150.0, 50.0)
        // Volume 190 of capacity 200 gives the 95% in the crisis text and gauge.
        feed(token, "Recife", 200.0, 31.0, 7.5, 300.0, 190.0)
        feed(token, "Turvo", 100.0, 28.0, 15.0, 350.0, 40.0) // a pH of 15 does not exist

        compose.logIn(email)
        compose.waitForText("Olá, Ana!")
        compose.bottomTab(0)
        // The menu entry may not be composed yet, so the scrollable container scrolls to it before
        // the text lookup.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Informações do tanque"))
        compose.onNodeWithText("Informações do tanque").performClick()

        // the first tank is analysed on opening, with the stand-in model's scores
        val lago = model(token, 28.0, 7.0, 150.0)
        // A 200 here means the screen should show the endpoint's scores and not the local ones.
        assertEquals(200, lago.first)
        compose.waitForText("Alerta • TDS baixo (150 ppm). Ideal: 200 a 500 ppm")
        compose.scores(lago.second!!, volume = 50)

        // picking another tank recomputes everything, the volume from the tank's capacity
        compose.onNodeWithText("Lago").performClick()
        compose.onNodeWithText("Recife").performClick()
        val recife = model(token, 31.0, 7.5, 300.0)
        assertEquals("Alerta", recife.second!!.get("classificacao").asString)
        compose.waitForText("Alerta • Temperatura alta (31.0 °C). Ideal: 27 a 30 °C • " +
            "Volume crítico: 95% da capacidade • Volume em estado de crise")
        compose.scores(recife.second!!, volume = 95)

        // the model refuses an impossible reading: the screen shows the ViewModel's own scores
        compose.onNodeWithText("Recife").performClick()
        compose.onNodeWithText("Turvo").performClick()
        // A 400 is the refusal that makes the screen fall back to the ViewModel's scores.
        assertEquals(400, model(token, 28.0, 15.0, 350.0).first)
        compose.waitForText("Alerta (análise sem IA)")
        assertEquals("IA indisponível. Mostrando análise básica.", ShadowToast.getTextOfLatestToast())
        compose.score("Temperatura", 80)
        compose.score("pH", 0)
        compose.score("TDS", 100)
        // Volume 40 of capacity 100 gives 40%.
        compose.score("Volume", 40)
    }

    /**
     * The 201 assertion makes a failed tank creation fail here, not later as a missing name on
     * screen.
     */
    private fun feed(token: String, tank: String, capacity: Double, temp: Double, ph: Double, tds: Double, volume: Double) {
        assertEquals(201, ApiStub.tank(token, tank, capacity).first)
        ApiStub.reading(token, tank, "Temperatura", temp)
        ApiStub.reading(token, tank, "Ph", ph)
        ApiStub.reading(token, tank, "Tds", tds)
        ApiStub.reading(token, tank, "Volume", volume)
    }

    /**
     * Returns the status code and the parsed body; the growth stage is fixed to juvenil.
     */
    private fun model(token: String, temp: Double, ph: Double, tds: Double) =
        ApiStub.call("POST", "neural-predict", mapOf("temperatura" to temp, "ph" to ph, "tds" to tds, "fase" to "juvenil"), token)

    /**
     * toInt truncates, so a score of 87.9 is looked for on screen as 87%.
     */
    private fun AndroidComposeTestRule<*, *>.scores(answer: JsonObject, volume: Int) {
        val scores = answer.getAsJsonObject("scores_percent")
        score("Temperatura", scores.get("temperatura").asDouble.toInt())
        score("pH", scores.get("pH").asDouble.toInt())
        score("TDS", scores.get("tds").asDouble.toInt())
        score("Volume", volume)
    }

    /**
     * The label and the percentage must sit in one merged semantics node for this to match.
     */
    private fun AndroidComposeTestRule<*, *>.score(label: String, percent: Int) =
        onNode(hasText(label) and hasText("$percent%")).assertExists()
}
