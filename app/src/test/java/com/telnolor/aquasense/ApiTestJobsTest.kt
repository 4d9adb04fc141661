/*
 * Drives the API test screen end to end. The test seeds an account, a tank and readings through
 * ApiStub and puts ApiTestScreen into MainActivity. It then types into the screen's fields and
 * taps its buttons, all inside one scrolling list. Each step waits for its own log line, and some
 * steps also read the API directly to check what was stored. Every helper scrolls to its node
 * first, because items off screen may not be composed. ApiStubRule has order 0, so it wraps the
 * activity rule and is already in place when MainActivity launches.
 */
package com.telnolor.aquasense

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telnolor.aquasense.presentation.ui.screens.test.ApiTestScreen
import com.telnolor.aquasense.presentation.ui.theme.AquasenseTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The API test centre hosted in MainActivity with its real (Hilt) ViewModel, against the replacement.
 * Nothing in the app links to its route, so the test sets it as the activity's content.
 */
@RunWith(AndroidJUnit4::class)
class ApiTestJobsTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun eachSectionCallsTheApiAndTheLogListsEveryCall() {
        // A fresh address each run, because registering the same address twice fails.
        val email = ApiStub.uniqueEmail()
        // This account logs in below as Ana with senha123, so those are the values ApiStub.account
        // gives when no name is passed.
        val token = ApiStub.account(email)
        ApiStub.tank(token, "Recife", 120.0)
        // Two timestamps with four readings each, eight in all. The later one, with 29.0 °C and pH
        // 7.2, is what Get Data must show.
        listOf("2025-03-01T10:00:00Z" to listOf(27.5, 7.0, 300.0, 100.0), "2025-03-01T11:00:00Z" to listOf(29.0, 7.2, 600.0, 110.0))
            .forEach { (date, values) ->
                listOf("Temperatura", "Ph", "Tds", "Volume").zip(values).forEach { (type, v) -> ApiStub.reading(token, "Recife", type, v, date) }
            }
        // setContent must run on the UI thread. It swaps the activity's own screen for
        // ApiTestScreen.
        compose.runOnUiThread {
            compose.activity.setContent { AquasenseTheme { ApiTestScreen() } }
        }

        type("Email", email)
        type("Senha", "senha123")
        tap("Login")
        logged("LOGIN SUCCESS - User: Ana")
        tap("Load Tanks")
        logged("LOAD TANKS SUCCESS - 1 tanks found")

        type("Nome do Tank", "Lagoa")
        type("Volume (L)", "80")
        tap("Create Tank")
        logged("CREATE TANK SUCCESS - Lagoa")
        // Tapping the new tank's row selects it, so Update Tank changes Lagoa and leaves Recife
        // alone.
        tap("Lagoa")
        type("Nome do Tank", "Lagoinha", replace = true)
        type("Volume (L)", "90", replace = true)
        tap("Update Tank")
        logged("UPDATE TANK SUCCESS - Lagoinha")
        shows("Lagoinha")
        // Reading the capacity straight from the API confirms that the typed 90 was stored and not
        // only logged.
        assertEquals(90.0, remote(token, "tanque/nome/Lagoinha").get("capacity").asDouble, 0.0)

        tap("Recife")
        logged("TANK SELECTED - Recife")
        tap("Load Fish")
        logged("LOAD FISH SUCCESS - 0 fish found") // the API's fish carry no tank
        type("Nome do Peixe", "Nemo")
        type("Espécie", "Palhaço")
        tap("Create Fish")
        logged("CREATE FISH SUCCESS - Nemo")
        type("Nome do Peixe", "Dory", replace = true)
        type("Espécie", "Cirurgião", replace = true)
        tap("Update Fish")
        logged("UPDATE FISH SUCCESS - Dory")
        shows("Dory")
        assertEquals("Cirurgião", remote(token, "peixes/nome/Dory").get("especie").asString)

        tap("Get Data")
        logged("LOAD SENSOR DATA SUCCESS - T:29.0°C pH:7.2")
        shows("\ud83c\udf21\ufe0f Temperatura: 29.0°C")
        tap("Get History")
        // The log reports two records, one per timestamp, although the API holds eight single
        // readings.
        logged("LOAD SENSOR HISTORY SUCCESS - 2 records")
        tap("Update Data")
        logged("UPDATE SENSOR DATA ERROR - Update sensor data not supported by API")
        // Still eight readings, so the refused update wrote nothing.
        assertEquals(8, ApiStub.call("GET", "sensores", token = token).second!!.getAsJsonArray("data").size())

        tap("Get Predictions")
        // The expected values come from asking the API for Recife's prediction directly, so the
        // test only needs both answers to agree.
        val prediction = ApiStub.call("GET", "predict/" + remote(token, "tanque/nome/Recife").get("_id").asString, token = token).second!!
            .getAsJsonObject("prediction")
        logged("LOAD PREDICTION SUCCESS - Quality: ${prediction.get("water_quality").asString}")
        shows("\u2022 ${prediction.getAsJsonArray("recommendations")[0].asString}")

        tap("Logout")
        logged("LOGOUT SUCCESS")
        shows("\u274c Deslogado")
        // Thirteen entries are awaited above, yet the count is 14, so adding or dropping any log
        // line breaks this check.
        shows("\ud83d\udccb Logs (14)")
        tap("Limpar")
        shows("\ud83d\udccb Logs (0)")
    }

    @Test
    fun registerRefusesAPasswordWithoutDigitThenCreatesTheAccountAndLogsIn() {
        val email = ApiStub.uniqueEmail()
        compose.runOnUiThread {
            compose.activity.setContent { AquasenseTheme { ApiTestScreen() } }
        }

        type("Email", email)
        type("Senha", "semdigito")
        type("Nome", "Bia")
        tap("Register")
        logged("REGISTER ERROR - Senha deve conter pelo menos uma letra e um número")
        assertNull(ApiStub.login(email, "semdigito"))

        type("Senha", "senha123", replace = true)
        tap("Register")
        logged("REGISTER SUCCESS - User: Bia")
        shows("\u2705 Logado")
        shows("\ud83d\udce7 $email")
        assertNotNull(ApiStub.login(email, "senha123"))
    }

    /**
     * A getter, so each use looks up the first scrollable node again instead of holding an old
     * one.
     */
    private val list get() = compose.onAllNodes(hasScrollAction()).onFirst()

    private fun type(label: String, text: String, replace: Boolean = false) {
        // A field's label appears in its text semantics. Requiring a set-text action keeps a plain
        // label or button with the same words from matching. performTextInput appends to the
        // field's current text, so replace is needed once a field already holds a value.
        list.performScrollToNode(hasSetTextAction() and hasText(label))
        val field = compose.onNode(hasSetTextAction() and hasText(label))
        if (replace) field.performTextReplacement(text) else field.performTextInput(text)
    }

    private fun tap(text: String) {
        // Excluding text fields matters when a field holds the same text. For example, Lagoa was
        // just typed into Nome do Tank and is then tapped in the list.
        val button = hasText(text) and hasClickAction() and !hasSetTextAction()
        list.performScrollToNode(button)
        compose.onNode(button).performClick()
    }

    /**
     * performScrollToNode throws while no node matches, so each failure counts as not yet shown.
     * waitUntil gives up after 15 seconds.
     */
    private fun shows(text: String, substring: Boolean = false) = compose.waitUntil(15_000) {
        runCatching { list.performScrollToNode(hasText(text, substring = substring)) }.isSuccess
    }

    /**
     * The entry is matched as a substring with " - " in front, so the line's leading text need not
     * be known.
     */
    private fun logged(entry: String) = shows(" - $entry", substring = true)

    /**
     * Returns the data object of an authenticated GET. The !! fails the test when the call yields
     * no body.
     */
    private fun remote(token: String, path: String) = ApiStub.call("GET", path, token = token).second!!.getAsJsonObject("data")
}
