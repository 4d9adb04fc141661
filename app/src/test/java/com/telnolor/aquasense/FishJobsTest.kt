/*
 * Runs the fish add, update and delete screens from MainActivity. Each test makes an account on
 * ApiStub, logs in and opens a button from the first tab's data menu. It then fills text fields by
 * index and waits for toasts. The results are read straight from ApiStub's fish list. Field
 * indexes follow the order in which the screen composes its text fields, so reordering the form
 * breaks them.
 */
package com.telnolor.aquasense

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.data.repository.AuthRepositoryImpl
import com.telnolor.aquasense.data.repository.FishRepositoryImpl
import com.telnolor.aquasense.domain.usecase.auth.GetCurrentUserUseCase
import com.telnolor.aquasense.domain.usecase.fish.GetFishesByUserUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** Add, update and delete fish, each run from MainActivity against the API replacement. */
@RunWith(AndroidJUnit4::class)
class FishJobsTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * GET peixes answers with data holding a list of lists, and the fish are in the first inner
     * list.
     */
    private fun fishOnStub(token: String): List<JsonObject> =
        ApiStub.call("GET", "peixes", token = token).second!!.getAsJsonArray("data")[0].asJsonArray.map { it.asJsonObject }

    /**
     * Seeds a fish through the API with a fixed age of 1, weight of 1.5 and quantity of 2.
     */
    private fun fish(token: String, nome: String, especie: String = "Palhaço") =
        ApiStub.call("POST", "peixes", mapOf("nome" to nome, "idade" to 1, "especie" to especie, "peso" to 1.5, "quantidade" to 2), token)

    /** Logs in as a new account's user and opens one of the data menu's buttons. */
    private fun openFromDataMenu(email: String, button: String) {
        // Ana is the name ApiStub.account gives when none is passed.
        compose.logIn(email)
        compose.waitForText("Olá, Ana!")
        compose.bottomTab(0)
        // The menu scrolls, so the button is scrolled into the composed part first.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(button))
        compose.onNodeWithText(button).performClick()
    }

    /**
     * The index counts every text field on screen. Scrolling first brings the field into view, and
     * replacement drops whatever was typed before.
     */
    private fun field(index: Int, text: String) =
        compose.onAllNodes(hasSetTextAction())[index].performScrollTo().performTextReplacement(text)

    /**
     * inScroll is false for the delete screen's button, which is clicked without scrolling.
     */
    private fun clickButton(text: String, inScroll: Boolean = true) = compose.onNode(hasText(text) and hasClickAction())
        .apply { if (inScroll) performScrollTo() }.performClick()

    /** Idles the main looper while waiting, so the view model's answers arrive. */
    private fun awaitToast(text: String) =
        compose.waitUntil(15_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun addFishCreatesItOwnedByTheUserAndRejectsBlankSpeciesOrBadWeight() {
        val email = ApiStub.uniqueEmail()
        val token = ApiStub.account(email)
        openFromDataMenu(email, "Adicionar peixe")
        // The fields in order are name, age, species, weight and quantity; species is left blank.
        listOf("Nemo", "2", "", "1.5", "3").forEachIndexed { i, v -> field(i, v) }
        clickButton("Cadastrar peixe")
        awaitToast("Informe a espécie.")
        field(2, "Palhaço")
        // Species is now filled, so weight 0 triggers the next error.
        field(3, "0")
        clickButton("Cadastrar peixe")
        awaitToast("Informe um peso válido (maior que 0).")
        // Neither refused attempt reached the API.
        assertEquals(0, fishOnStub(token).size)

        field(3, "1.5")
        clickButton("Cadastrar peixe")
        awaitToast("Peixe cadastrado com sucesso!")
        // A successful save returns to the data menu.
        compose.waitForText("Dados")
        val created = fishOnStub(token).single()
        val userId = ApiStub.call("GET", "me", token = token).second!!.getAsJsonObject("data").get("_id").asString
        // The API stores every field as sent and links the fish to the account's id from me.
        assertEquals(listOf("Nemo", "2", "Palhaço", "1.5", "3", userId),
            listOf("nome", "idade", "especie", "peso", "quantidade", "user_id").map { created.get(it).asString })

        // the profile's statistics count the user's fish by the real user id the app stored at login
        val context = ApplicationProvider.getApplicationContext<Context>()
        val appApi = appApi(AuthInterceptor(context))
        // New interceptor and repository instances on the same context still return the id stored
        // at login.
        val realId = runBlocking { GetCurrentUserUseCase(AuthRepositoryImpl(appApi, AuthInterceptor(context), context)).getUserId() }!!
        val counted = runBlocking { GetFishesByUserUseCase(FishRepositoryImpl(appApi))(realId) }.getOrThrow()
        assertEquals(listOf("Nemo"), counted.map { it.name })
    }

    @Test
    fun updateFishChangesThePickedFishOnTheReplacement() {
        val email = ApiStub.uniqueEmail()
        val token = ApiStub.account(email)
        fish(token, "Nemo")
        // Two fish are seeded, so the edit must touch only the one picked.
        fish(token, "Dori", "Cirurgião")
        openFromDataMenu(email, "Atualizar peixe")
        compose.waitForText("Nemo")
        compose.onNodeWithText("Nemo").performClick()
        // Picking Nemo opens its form, and all five fields are replaced.
        listOf("Marlin", "4", "Palhaço-laranja", "2.25", "5").forEachIndexed { i, v -> field(i, v) }
        clickButton("Atualizar peixe")
        awaitToast("Peixe atualizado com sucesso!")
        val byName = fishOnStub(token).associateBy { it.get("nome").asString }
        // Dori keeps its species, so only the picked fish changed.
        assertEquals(setOf("Marlin", "Dori"), byName.keys)
        assertEquals(listOf("4", "Palhaço-laranja", "2.25", "5"),
            listOf("idade", "especie", "peso", "quantidade").map { byName.getValue("Marlin").get(it).asString })
        assertEquals("Cirurgião", byName.getValue("Dori").get("especie").asString)
    }

    @Test
    fun deleteFishAsksForAPickThenConfirmsAndRemovesIt() {
        val email = ApiStub.uniqueEmail()
        val token = ApiStub.account(email)
        fish(token, "Nemo")
        fish(token, "Dori", "Cirurgião")
        openFromDataMenu(email, "Excluir peixe")
        compose.waitForText("Dori")
        // Deleting with nothing picked only shows a warning, and both fish remain.
        clickButton("Excluir peixe", inScroll = false)
        awaitToast("Selecione um peixe para excluir.")
        assertEquals(2, fishOnStub(token).size)

        compose.onNodeWithText("Nemo").performClick()
        clickButton("Excluir peixe", inScroll = false)
        // A confirmation dialog stands between the button and the delete call.
        compose.waitForText("Confirmar exclusão")
        compose.onNodeWithText("Excluir").performClick()
        awaitToast("Peixe excluído com sucesso!")
        compose.waitForText("Dados")
        assertEquals(listOf("Dori"), fishOnStub(token).map { it.get("nome").asString })
    }
}
