/*
 * Runs the register and log-in flows through MainActivity's real screens, and checks that the app
 * opens on the log-in screen. Outcomes are checked on the screen, in Robolectric's latest toast
 * and on ApiStub. In each flow test the wrong input comes first, so the later success also shows
 * that the failed attempt left the form usable.
 */
package com.telnolor.aquasense

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** Start, register and log in, each run from MainActivity against the API replacement. */
@RunWith(AndroidJUnit4::class)
class AuthJobsTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun opensOnTheLoginScreen() {
        // With no session stored, the app opens on the log-in screen.
        compose.onNodeWithText("Login").assertExists()
        compose.onNodeWithText("Criar conta").assertExists()
    }

    @Test
    fun registerCreatesTheAccountAndLandsOnHomeLoggedIn() {
        val email = ApiStub.uniqueEmail()
        compose.onNodeWithText("Criar conta").performClick()
        compose.fill("Digite seu nome", "Bruno")
        compose.fill("Digite seu e-mail", email)
        compose.fill("Digite sua idade", "31")
        compose.fill("Digite seu país", "Portugal")
        compose.fill("Digite sua senha", "senha123")
        // The confirmation differs from the password by one digit.
        compose.fill("Digite a senha novamente", "senha124")
        compose.onNodeWithText("Cadastrar").performScrollTo().performClick()
        compose.await { ShadowToast.getTextOfLatestToast() != null }
        // a confirmation that differs shows the screen's message and creates nothing
        assertEquals("Não foi possível criar sua conta. Verifique os dados informados.", ShadowToast.getTextOfLatestToast())
        // A null login means no account was made for this address.
        assertNull(ApiStub.login(email, "senha123"))

        // The sixth text field is the confirmation, following the order filled above. Replacement
        // clears the wrong value instead of appending to it.
        compose.onAllNodes(hasSetTextAction())[5].performTextReplacement("senha123")
        compose.onNodeWithText("Cadastrar").performScrollTo().performClick()
        compose.waitForText("Olá, Bruno!")
        // The country is read back through a fresh login, which shows that the typed value reached
        // the account.
        val me = ApiStub.call("GET", "me", token = ApiStub.login(email, "senha123")).second!!.getAsJsonObject("data")
        assertEquals("Portugal", me.get("country").asString)
    }

    @Test
    fun logInLeadsHomeAndAWrongPasswordStaysOnLogin() {
        val email = ApiStub.uniqueEmail()
        ApiStub.account(email, name = "Carla")

        // Logs in with a wrong password; the account's password is senha123.
        compose.logIn(email, "senha999")
        compose.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Email ou senha inválidos. Verifique seus dados e tente novamente.", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Criar conta").assertExists()

        // The second text field is the password, and the email stays as typed.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("senha123")
        compose.onNodeWithText("Entrar").performClick()
        compose.waitForText("Olá, Carla!")
    }
}
