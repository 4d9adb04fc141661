package com.telnolor.aquasense

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The start (README): starts the API replacement unless one runs at BuildConfig.API_BASE_URL,
 * launches MainActivity under Robolectric with the real AquasenseApplication, and prints the
 * texts of the screen the app opens on. Not a test: surefire's default includes leave it out.
 */
@RunWith(AndroidJUnit4::class)
class AppStart {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Waits until the first screen is composed, so the texts printed are the ones the app
        // opens on.
        compose.waitForIdle()
        println("Aquasense ${BuildConfig.VERSION_NAME} against ${BuildConfig.API_BASE_URL}")
        // Uses the unmerged tree so each Text prints on its own line instead of being merged into
        // its parent's node.
        compose.onAllNodes(hasAnyText, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .forEach { println("  ${it.text}") }
    }
}
