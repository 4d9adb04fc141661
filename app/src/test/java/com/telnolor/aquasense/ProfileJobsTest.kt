package com.telnolor.aquasense

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telnolor.aquasense.stub.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Profile, edit profile, photo, password, log out and session expiry, run from MainActivity. */
@RunWith(AndroidJUnit4::class)
class ProfileJobsTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun me(token: String) = ApiStub.call("GET", "me", token = token).second!!.getAsJsonObject("data")

    /** Logs in from the login screen and opens the profile tab. */
    private fun openProfile(email: String, name: String, password: String = "senha123") {
        compose.logIn(email, password)
        compose.waitForText("Olá, $name!")
        compose.bottomTab(2)
        compose.waitForText(email)
    }

    private fun openEditProfile() {
        compose.onNodeWithText("Editar dados pessoais").performScrollTo().performClick()
        compose.waitUntil(15_000) {
            compose.onAllNodesWithContentDescription("Escolher foto de perfil").fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun field(label: String) = hasSetTextAction() and hasText(label)

    private fun replace(label: String, text: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(field(label))
        compose.onNode(field(label)).performTextReplacement(text)
    }

    private fun save() {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Salvar alterações"))
        compose.onNodeWithText("Salvar alterações").performClick()
    }

    @Test
    fun profileShowsNameEmailAndTheNumbersOfTanksAndFish() {
        val email = ApiStub.uniqueEmail()
        val token = ApiStub.account(email, name = "Carla")
        ApiStub.tank(token, "Sala")
        ApiStub.tank(token, "Quarto")
        repeat(3) {
            ApiStub.call("POST", "peixes", mapOf("nome" to "Neon $it", "idade" to 1, "especie" to "Tetra", "peso" to 0.5, "quantidade" to 4), token)
        }
        val tanks = ApiStub.call("GET", "tanque", token = token).second!!.getAsJsonArray("data").size()
        val fish = ApiStub.call("GET", "peixes", token = token).second!!.getAsJsonArray("data")[0].asJsonArray.size()
        assertEquals(2 to 3, tanks to fish)

        openProfile(email, "Carla")
        compose.onNodeWithText("Carla").assertExists()
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText("$tanks") and hasText("Tanques")).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(hasText("$fish") and hasText("Peixes")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun editProfileSavesNameAgeCountryAndEmailAndFlagsAnInvalidEmail() {
        val email = ApiStub.uniqueEmail()
        val token = ApiStub.account(email, name = "Davi")
        openProfile(email, "Davi")
        openEditProfile()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(email)).fetchSemanticsNodes().isNotEmpty() }

        replace("Nome", "Beatriz")
        replace("E-mail", "beatriz@sem-ponto")
        save()
        compose.waitForText("Formato inválido")
        compose.onNodeWithText("Salvar alterações").assertExists()
        assertEquals("Davi", me(token).get("name").asString)
        assertEquals(email, me(token).get("email").asString)

        val newEmail = ApiStub.uniqueEmail()
        replace("E-mail", newEmail)
        replace("Idade", "41")
        replace("País", "Chile")
        save()
        compose.waitForText("Editar dados pessoais")
        compose.waitForText("Beatriz")
        compose.onNodeWithText(newEmail).assertExists()
        assertEquals("Perfil atualizado com sucesso!", ShadowToast.getTextOfLatestToast())
        val user = me(token)
        assertEquals(listOf("Beatriz", newEmail, "41", "Chile"),
            listOf("name", "email", "age", "country").map { user.get(it).asString })
    }

    @Test
    fun aPhotoFromTheGalleryIsStoredAndShownAndRemoveTakesItAway() {
        val email = ApiStub.uniqueEmail()
        val userId = me(ApiStub.account(email, name = "Elis")).get("_id").asString
        openProfile(email, "Elis")
        compose.onNodeWithContentDescription("Perfil").assertDoesNotExist()
        openEditProfile()

        val context = compose.activity.applicationContext
        val picture = File(context.cacheDir, "galeria.png")
        ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", picture)
        compose.onNodeWithContentDescription("Escolher foto de perfil").performClick()
        compose.onNodeWithText("Galeria").performClick()
        compose.waitForIdle()
        val activity = shadowOf(compose.activity)
        val request = activity.peekNextStartedActivityForResult()
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Perfil").fetchSemanticsNodes().isNotEmpty() }
        save()

        val stored = File(context.filesDir, "profile_images/$userId.jpg")
        compose.waitForText("Editar dados pessoais")
        assertTrue(stored.readBytes().contentEquals(picture.readBytes()))
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Perfil").fetchSemanticsNodes().isNotEmpty() }

        openEditProfile()
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Perfil").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Escolher foto de perfil").performClick()
        compose.onNodeWithText("Remover foto").performClick()
        save()
        compose.waitForText("Editar dados pessoais")
        assertFalse(stored.exists())
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Perfil").fetchSemanticsNodes().isEmpty() }
    }

    // A text field in a dialog never gets idle under Robolectric with a window wider than 320dp
    // (robolectric/robolectric#8460), so this test keeps Robolectric's default width.
    @Test
    @Config(qualifiers = "w320dp-h891dp")
    fun changePasswordLetsTheNewOneInAndADifferingConfirmationChangesNothing() {
        val email = ApiStub.uniqueEmail()
        ApiStub.account(email, name = "Fabi")
        openProfile(email, "Fabi")
        compose.onNodeWithText("Alterar senha").performScrollTo().performClick()
        compose.onNode(field("Senha atual")).performTextInput("senha123")
        compose.onNode(field("Nova senha")).performTextInput("nova4567")
        compose.onNode(field("Confirmar senha")).performTextInput("nova4568")
        val confirm = hasText("Alterar senha") and hasClickAction() and hasAnyAncestor(isDialog())
        compose.onNode(confirm).performClick()
        compose.waitForText("Não foi possível alterar a senha. Verifique os dados.")
        assertNotNull(ApiStub.login(email, "senha123"))
        assertNull(ApiStub.login(email, "nova4567"))

        compose.onNode(field("Confirmar senha")).performTextReplacement("nova4567")
        compose.onNode(confirm).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Senha atual").fetchSemanticsNodes().isEmpty() }
        assertEquals("Senha alterada com sucesso!", ShadowToast.getTextOfLatestToast())
        assertNotNull(ApiStub.login(email, "nova4567"))
        assertNull(ApiStub.login(email, "senha123"))
    }

    @Test
    fun logOutReturnsToLoginAndARestartNoLongerOpensHome() {
        val email = ApiStub.uniqueEmail()
        ApiStub.account(email, name = "Gil")
        openProfile(email, "Gil")
        compose.onNodeWithText("Sair da conta").performScrollTo().performClick()
        compose.waitForText("Entrar")
        assertEquals("Você saiu da sua conta.", ShadowToast.getTextOfLatestToast())
        assertNull(prefs().getString("auth_token", null))

        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            compose.onNodeWithText("Entrar").assertExists()
            assertTrue(compose.onAllNodesWithText("Olá", substring = true).fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun aSessionThatExpiresInTheBackgroundReturnsToLogin() {
        // The in-process replacement issues the next login a short-lived token.
        val server = checkNotNull(ApiStub.server) { "the API replacement must run in this JVM" }
        val email = ApiStub.uniqueEmail()
        ApiStub.account(email, name = "Hugo")
        server.setTokenTtlSeconds(6)
        try {
            compose.logIn(email)
            compose.waitForText("Olá, Hugo!")
        } finally {
            server.setTokenTtlSeconds(ApiServer.DEFAULT_TOKEN_TTL_SECONDS)
        }
        val token = prefs().getString("auth_token", null)!!
        moveAppTo(Lifecycle.State.RESUMED)

        moveAppTo(Lifecycle.State.CREATED)
        val deadline = System.currentTimeMillis() + 15_000
        while (ApiStub.call("GET", "me", token = token).first != 401 && System.currentTimeMillis() < deadline) Thread.sleep(250)
        assertEquals(401, ApiStub.call("GET", "me", token = token).first)

        moveAppTo(Lifecycle.State.RESUMED)
        compose.waitForText("Entrar")
        compose.onNodeWithText("Olá, Hugo!").assertDoesNotExist()
    }

    @Test
    fun aResumeWhileTheApiIsUnreachableKeepsTheSession() {
        val email = ApiStub.uniqueEmail()
        ApiStub.account(email, name = "Ivo")
        compose.logIn(email)
        compose.waitForText("Olá, Ivo!")
        val token = prefs().getString("auth_token", null)!!
        moveAppTo(Lifecycle.State.RESUMED)
        moveAppTo(Lifecycle.State.CREATED)

        ApiStub.offline {
            moveAppTo(Lifecycle.State.RESUMED)
            // the check's three attempts fail at once, with 1.5 s of waits between them
            val deadline = System.currentTimeMillis() + 4_000
            while (System.currentTimeMillis() < deadline) compose.waitForIdle().also { Thread.sleep(50) }
            assertEquals(token, prefs().getString("auth_token", null))
            compose.onNodeWithText("Olá, Ivo!").assertExists()
        }
    }

    /**
     * Moves the activity and the process lifecycle with it. Robolectric installs no manifest
     * content provider, so androidx.startup never attaches ProcessLifecycleOwner to the test's
     * application; the test moves it as the activity callbacks would.
     */
    private fun moveAppTo(state: Lifecycle.State) {
        compose.activityRule.scenario.moveToState(state)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = state
    }

    private fun prefs() = compose.activity.getSharedPreferences("aquasense_auth", Context.MODE_PRIVATE)
}
