package com.telnolor.aquasense

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.di.NetworkModule
import com.telnolor.aquasense.stub.ApiServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URI
import java.util.UUID

/**
 * The API replacement of stubs/api at BuildConfig.API_BASE_URL, started in this JVM unless one
 * already runs there; tests talk to it directly as the tank's sensor device and a second client.
 */
object ApiStub {
    var server: ApiServer? = null
        private set

    /**
     * Synchronized so tests starting together in one JVM do not start two servers on the same
     * port.
     */
    @Synchronized
    fun ensureRunning() {
        // When another JVM already serves the URL, server stays null here, and offline() then
        // fails its check.
        if (server == null && !ApiServer.isRunning(BuildConfig.API_BASE_URL)) {
            val uri = URI(BuildConfig.API_BASE_URL)
            server = ApiServer.start(uri.host, uri.port)
        }
    }

    /** Stops the in-process replacement while the block runs (the app is offline), then starts a new one. */
    fun offline(block: () -> Unit) {
        checkNotNull(server) { "the API replacement must run in this JVM" }.stop()
        try {
            block()
        } finally {
            // Restarted in finally so later tests find the API running even if the block throws.
            val uri = URI(BuildConfig.API_BASE_URL)
            server = ApiServer.start(uri.host, uri.port)
        }
    }

    /** Sends a request and returns the status code with the parsed JSON body. */
    fun call(method: String, path: String, body: Any? = null, token: String? = null): Pair<Int, JsonObject?> {
        // path is appended to API_BASE_URL as is, with no separator added.
        val connection = URI(BuildConfig.API_BASE_URL + path).toURL().openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
        }
        val code = connection.responseCode
        // Status 400 and above is read from errorStream, which can be null. A missing or blank
        // body gives null JSON.
        val text = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText()
        return code to text?.takeIf { it.isNotBlank() }?.let { Gson().fromJson(it, JsonObject::class.java) }
    }

    fun uniqueEmail() = "u${UUID.randomUUID().toString().take(8)}@aqua.test"

    /** Registers an account and returns its token. */
    fun account(email: String = uniqueEmail(), password: String = "senha123", name: String = "Ana"): String {
        // The registration response is ignored. If it fails, login returns null and the !! below
        // throws.
        call("POST", "registrar", mapOf("name" to name, "email" to email, "age" to 30, "country" to "Brasil", "password" to password))
        return login(email, password)!!
    }

    fun login(email: String, password: String): String? =
        call("POST", "entrar", mapOf("email" to email, "password" to password)).second
            ?.getAsJsonObject("data")?.get("access_token")?.asString

    fun tank(token: String, name: String, capacity: Double = 100.0, number: Double = 1.0) =
        call("POST", "tanque", mapOf("name" to name, "capacity" to capacity, "number" to number), token)

    /** The sensor device's stand-in: one reading of a type for a tank, by tank name. */
    fun reading(token: String, tank: String, type: String, value: Double, date: String? = null) =
        call("POST", "sensores", mapOf("tipo" to type, "valor" to value, "tanque" to tank, "data" to date), token)
}

/** The app's Retrofit API as NetworkModule builds it, on the given interceptor (its token). */
fun appApi(interceptor: AuthInterceptor) =
    NetworkModule.provideAquasenseApi(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(interceptor)))

/** Runs the main looper, where viewModelScope works, until the condition holds (real time). */
fun awaitMain(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
        // Idling the main looper runs queued viewModelScope work; the sleep gives OkHttp's threads
        // time to answer.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

class ApiStubRule : ExternalResource() {
    override fun before() = ApiStub.ensureRunning()
}

/** Logs in to the running app from the login screen, as a user would. */
fun ComposeTestRule.logIn(email: String, password: String = "senha123") {
    fill("Digite seu e-mail", email)
    fill("Digite sua senha", password)
    onNodeWithText("Entrar").performClick()
}

fun ComposeTestRule.fill(placeholder: String, text: String) =
    onNode(hasSetTextAction() and hasText(placeholder)).performScrollTo().performTextInput(text)

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) =
    await(timeoutMs) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

/**
 * Waits in real time for the app's HTTP calls (compose's waitUntil counts Robolectric's clock,
 * which does not move while a call is under way on OkHttp's threads).
 */
fun ComposeTestRule.await(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        // waitForIdle runs first so recompositions from a finished call show before the condition
        // is read.
        waitForIdle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
        Thread.sleep(50)
    }
}

/** The bottom bar's buttons have neither text nor description: 0 data, 1 home, 2 profile. */
fun ComposeTestRule.bottomTab(index: Int) =
    onAllNodes(hasClickAction() and !hasAnyText and !hasAnyDescription and !hasSetTextAction())[index].performClick()

/**
 * Uses contains rather than a lookup, so nodes without the property simply fail the match.
 */
val hasAnyDescription = SemanticsMatcher("has description") { it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) }

val hasAnyText = SemanticsMatcher("has text") { it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.Text) }
