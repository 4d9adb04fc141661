/*
 * Logs in through the UI in one launch of MainActivity, closes it, then launches again. The second
 * launch must show the greeting with no login step, so the session stored by the first launch must
 * outlive the activity. The compose rule starts no activity itself; each ActivityScenario launches
 * its own.
 */
package com.telnolor.aquasense

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Log in once; a restart of the app with the stored session opens home straight away. */
@RunWith(AndroidJUnit4::class)
class SessionJobTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun aRestartWithTheStoredSessionGoesStraightHome() {
        val email = ApiStub.uniqueEmail()
        ApiStub.account(email, name = "Duda")

        ActivityScenario.launch(MainActivity::class.java).use {
            compose.logIn(email)
            compose.waitForText("Olá, Duda!")
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Olá, Duda!")
        }
    }
}
