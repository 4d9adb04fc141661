/*
 * Runs the tank jobs end to end from MainActivity. Each test logs a fresh account in through the
 * login screen, opens a screen from the data menu and acts on Compose nodes. It then reads the
 * tanks the replacement holds under the same token and the names the home screen's picker lists.
 * TankUi holds these shared steps; toasts are checked through Robolectric's ShadowToast once the
 * main looper has run to idle.
 */
package com.telnolor.aquasense

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The data menu and adding, updating and deleting a tank, each run from MainActivity against the API replacement. */
@RunWith(AndroidJUnit4::class)
class TankJobsTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val ui = TankUi(compose)
    private val suffix = ui.suffix

    @Test
    fun dataMenuOpensEachTankScreen() {
        ui.loggedIn()
        // Each marker is text that shows only once the chosen screen has opened.
        ui.openFromDataMenu("Adicionar tanque", "Cadastrar tanque")
        ui.openFromDataMenu("Atualizar tanque", "Selecione o tanque")
        ui.openFromDataMenu("Excluir tanque", "Selecione o tanque a excluir")
    }

    @Test
    fun addTankCreatesItAndRefusesAnEmptyNameOrABadVolume() {
        val token = ui.loggedIn()
        ui.openFromDataMenu("Adicionar tanque", "Cadastrar tanque")

        // With every field empty, the name check fires first and nothing is sent.
        ui.expectToast("O nome deve ter de 1 a 15 caracteres.") { ui.tap("Cadastrar tanque") }
        val name = "Sala$suffix"
        compose.fill("Ex.: Aquário da sala", name)
        // A volume of 0 is refused although the name and number are valid.
        compose.fill("Ex.: 100", "0")
        compose.fill("Ex.: 1", "2")
        ui.expectToast("Informe um volume válido (maior que 0).") { ui.tap("Cadastrar tanque") }
        // Neither refusal reached the server: the account still has no tanks.
        assertEquals(emptyList<JsonObject>(), ui.tanksOn(token))

        // Field 1 is the volume, after the name in field 0.
        ui.type(1, "120.5")
        ui.expectToast("Tanque criado com sucesso!") { ui.tap("Cadastrar tanque") }
        val tank = ui.tanksOn(token).single()
        assertEquals(name, tank.get("name").asString)
        assertEquals(120.5, tank.get("capacity").asDouble, 0.0)
        // The number is sent as a double, 2.0 for the typed 2.
        assertEquals(2.0, tank.get("number").asDouble, 0.0)
        compose.waitForText("Dados")
        // The home picker lists the new tank, so it reloads after the change.
        assertEquals(listOf(name), ui.homePickerNames())
    }

    @Test
    fun updateTankChangesNameVolumeAndNumber() {
        val token = ui.loggedIn()
        val old = "Lago$suffix"
        // Created straight on the server with 80 and number 1, so only the update screen changes
        // it.
        ApiStub.tank(token, old, 80.0, 1.0)
        ui.openFromDataMenu("Atualizar tanque", old)
        // Picking the tank in the list opens its edit form.
        compose.onNodeWithText(old).performClick()
        compose.waitForText("Salvar alterações")

        val new = "Mar$suffix"
        ui.type(0, new)
        ui.type(1, "150")
        ui.type(2, "3")
        ui.expectToast("Tanque atualizado com sucesso!") { ui.tap("Salvar alterações") }
        val tank = ui.tanksOn(token).single()
        assertEquals(new, tank.get("name").asString)
        assertEquals(150.0, tank.get("capacity").asDouble, 0.0)
        assertEquals(3.0, tank.get("number").asDouble, 0.0)

        assertEquals(listOf(new), ui.homePickerNames())
        ui.openFromDataMenu("Atualizar tanque", new)
        // The update list no longer shows the old name.
        compose.onNodeWithText(old).assertDoesNotExist()
    }

    @Test
    fun deleteTankAsksFirstAndNeedsAPick() {
        val token = ui.loggedIn()
        val gone = "Alfa$suffix"
        val kept = "Beta$suffix"
        ApiStub.tank(token, gone)
        ApiStub.tank(token, kept)
        ui.openFromDataMenu("Excluir tanque", gone)
        // Requiring a click action singles out the button among texts with the same label.
        val deleteButton = compose.onNode(hasText("Excluir tanque") and hasClickAction())

        // Pressing it before a pick only shows a toast: no dialog opens and both tanks remain.
        ui.expectToast("Selecione um tanque para excluir.") { deleteButton.performClick() }
        compose.onNodeWithText("Confirmar exclusão").assertDoesNotExist()
        assertEquals(2, ui.tanksOn(token).size)

        compose.onNodeWithText(gone).performClick()
        deleteButton.performClick()
        compose.onNodeWithText("Confirmar exclusão").assertExists()
        // Excluir is the dialog's confirm button; only this press removes the tank.
        ui.expectToast("Tanque excluído com sucesso!") { compose.onNodeWithText("Excluir").performClick() }
        assertEquals(listOf(kept), ui.tanksOn(token).map { it.get("name").asString })
        compose.waitForText("Dados")

        assertEquals(listOf(kept), ui.homePickerNames())
    }
}

/** Steps on the tank screens shared by TankJobsTest and TankRulesTest. */
internal class TankUi(private val compose: AndroidComposeTestRule<*, *>) {
    /**
     * Five digits keep names short: Sala plus the suffix is 9 characters, within the 15 the add
     * screen allows.
     */
    val suffix = System.nanoTime().toString().takeLast(5)

    /** Registers an account on the replacement, logs in through the login screen; returns the token. */
    fun loggedIn(): String {
        val email = ApiStub.uniqueEmail()
        val token = ApiStub.account(email)
        compose.logIn(email)
        // Accounts made by ApiStub.account(email) are named Ana, hence this greeting.
        compose.waitForText("Olá, Ana!")
        return token
    }

    fun openFromDataMenu(button: String, marker: String) {
        // Tab 0 holds the data menu.
        compose.bottomTab(0)
        menu(button, marker)
    }

    /** On the data menu: opens the screen of [button] and waits for its [marker] text. */
    fun menu(button: String, marker: String) {
        compose.waitForText("Dados")
        // Scrolls first, since the button may lie off screen.
        compose.onNode(hasText(button) and hasClickAction()).performScrollTo().performClick()
        compose.waitForText(marker)
    }

    fun expectToast(text: String, action: () -> Unit) {
        // Clearing first keeps a toast from an earlier step from satisfying the wait.
        ShadowToast.reset()
        action()
        // idling lets the main looper run the replies the app's calls posted to it
        compose.waitUntil(15_000) { compose.waitForIdle(); ShadowToast.showedToast(text) }
    }

    /** Types into the screen's index-th text field, replacing what it holds. */
    fun type(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(text)

    /** Back, as the system back button (a filled form's fields would take the bottom bar's place in bottomTab). */
    fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    fun tap(label: String) = compose.onNode(hasText(label) and hasClickAction()).performScrollTo().performClick()

    /**
     * Reads GET tanque with this token straight from the server; the pair's second part is the
     * parsed body, whose data holds the array.
     */
    fun tanksOn(token: String): List<JsonObject> =
        ApiStub.call("GET", "tanque", token = token).second!!.getAsJsonArray("data").map { it.asJsonObject }

    /** Opens the home screen's tank picker and returns the names its menu lists. */
    fun homePickerNames(): List<String> {
        // Tab 1 holds the home screen, whose picker appears only after its tanks load.
        compose.bottomTab(1)
        compose.waitUntil(15_000) {
            compose.onAllNodesWithContentDescription("Selecionar tanque").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithContentDescription("Selecionar tanque").performClick()
        // Clickable nodes inside the popup are the menu items; each item's text parts are joined
        // into one name.
        return compose.onAllNodes(hasClickAction() and hasAnyAncestor(isPopup())).fetchSemanticsNodes()
            .map { node -> node.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString { it.text } }
    }
}
