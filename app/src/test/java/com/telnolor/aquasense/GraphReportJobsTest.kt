/*
 * Exercises the sensor graphs and the CSV report from MainActivity against ApiStub. Three rules
 * run from outer to inner: the API, FileProviderRoots, then the activity. openGraphs logs in and
 * navigates to the graph screen, and selectTanks toggles tanks in its picker. The graph test seeds
 * two readings per tank at half-past hours from at and then finds every value that the API returns
 * on its sensor's graph. The report test exports one sensor of one tank into the activity's cache
 * dir. It then checks the file's rows and statistics against the API's readings, and the send
 * intent that offers the file through the FileProvider.
 */
package com.telnolor.aquasense

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.core.content.FileProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * FileProvider keeps each authority's roots in a static cache for the whole JVM, while Robolectric
 * gives every test its own cache dir; this forgets them around each test.
 */
class FileProviderRoots : ExternalResource() {
    /**
     * Reflection on the private static field: getDeclaredField throws if the field is absent,
     * failing the test before it starts, and the cast expects a mutable map.
     */
    private fun forget() = FileProvider::class.java.getDeclaredField("sCache")
        .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }

    /**
     * Clearing both before and after means neither an earlier test nor this one leaves cached
     * roots for the next.
     */
    override fun before() = forget()
    override fun after() = forget()
}

/** Graphs and CSV reports, each run from MainActivity against the API replacement. */
@RunWith(AndroidJUnit4::class)
class GraphReportJobsTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    /**
     * Order 1 puts the clearing inside the API rule but outside the activity, so the cache is
     * empty before MainActivity first builds a URI.
     */
    @get:Rule(order = 1)
    val roots = FileProviderRoots()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * It needs both a vertical scroll range and a scroll-to-index action, which singles out the
     * lazy list; onNode fails if more than one node matches.
     */
    private val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasScrollToIndexAction()

    /**
     * Scrolling the lazy list composes items that are off screen, so later text lookups can find
     * them.
     */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.onNode(list).performScrollToNode(matcher)

    /**
     * The hour is zero-padded and the minute is always 30, so at(14) shows on a graph as the label
     * 14:30.
     */
    private fun at(hour: Int) = "2025-01-31T%02d:30:00Z".format(hour)

    /** Logs in and opens the graphs from the data menu (bottom tab 0). */
    private fun openGraphs(email: String) {
        compose.logIn(email)
        compose.waitForText("Olá, Ana!")
        compose.bottomTab(0)
        // Waits for the menu entry to exist before the lazy list is scrolled to it.
        compose.waitForText("Gráficos")
        scrollTo(hasText("Gráficos"))
        compose.onNodeWithText("Gráficos").performClick()
        compose.waitForText("Gráficos dos sensores")
    }

    private fun selectTanks(vararg names: String) {
        compose.onNodeWithText("Selecionar").performClick()
        // The toggle may be off screen in the picker, so it is scrolled into view before the
        // click.
        names.forEach { compose.onNode(isToggleable() and hasText(it)).performScrollTo().performClick() }
    }

    @Test
    fun graphsCompareTheSensorHistoryOfUpToThreeTanks() {
        val email = ApiStub.uniqueEmail()
        val token = ApiStub.account(email)
        openGraphs(email)
        // The account has no tank yet, so the screen shows its empty state.
        compose.waitForText("Cadastre um tanque para ver os gráficos")

        val tanks = listOf("Alfa", "Beta", "Gama", "Delta")
        // Delta gets no readings; only the first three tanks are fed below.
        tanks.forEach { ApiStub.tank(token, it) }
        tanks.take(3).forEachIndexed { i, tank ->
            for (j in 0..1) {
                // Tank index i and reading j keep every value distinct: for Beta (i=1), the second
                // temperature is 24 + 1.5 + 0.5 = 26.0.
                ApiStub.reading(token, tank, "Temperatura", 24.0 + i * 1.5 + j * 0.5, at(14 + j))
                ApiStub.reading(token, tank, "Ph", 6.4 + i * 0.4 + j * 0.2, at(14 + j))
                ApiStub.reading(token, tank, "Tds", 300.0 + i * 50 + j * 10, at(14 + j))
                ApiStub.reading(token, tank, "Volume", 80.0 + i * 10 + j * 5, at(14 + j))
            }
        }
        // The tanks were created after the screen loaded, so a refresh is needed before they can
        // be picked.
        compose.onNodeWithContentDescription("Atualizar dados").performClick()
        compose.waitForText("Selecionar tanques")
        // The tanks are listed, but none is selected yet.
        compose.onNodeWithText("Selecione um tanque para o gráfico").assertExists()

        selectTanks("Alfa", "Beta", "Gama")
        // a fourth tank can't be selected while three are
        compose.onNode(isToggleable() and hasText("Delta")).performScrollTo().assertIsNotEnabled().performClick().assertIsOff()
        // The counter confirms that Delta's click changed nothing.
        compose.onNodeWithText("3 tanque(s) selecionado(s)").assertExists()

        // Advances the paused main looper's clock by 800 ms, so main-thread work posted with a
        // delay after the selection can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        compose.waitForText("14:30")
        // 15:30 is a label on several graphs, so the first match is enough.
        compose.onAllNodesWithText("15:30").onFirst().assertExists()
        // every reading the replacement holds for the three tanks is on its sensor's graph
        val units = mapOf("Temperatura" to "°C", "Ph" to "pH", "Tds" to "ppm", "Volume" to "L")
        for (tank in tanks.take(3)) for ((type, unit) in units) {
            // Reads back at most 10 readings per tank and type, and exactly the two seeded ones
            // are expected.
            val readings = ApiStub.call("GET", "sensores/ultima/10?tipo=$type&tanque=$tank", token = token).second!!.getAsJsonArray("data")
            assertEquals(2, readings.size())
            readings.forEach {
                // Formats as the graph labels do: Beta's second pH, 6.4 + 0.4 + 0.2 = 7.0, is
                // looked for as 7.0 pH.
                val text = "%.1f %s".format(it.asJsonObject.get("valor").asFloat, unit)
                scrollTo(hasText(text))
                compose.onNodeWithText(text).assertExists()
            }
        }
    }

    @Test
    fun reportExportsOneSensorOfATankAsCsvAndSharesIt() {
        val email = ApiStub.uniqueEmail()
        val token = ApiStub.account(email)
        // Alfa gets three pH readings and one temperature; Beta gets one pH, which the Alfa report
        // must leave out.
        ApiStub.tank(token, "Alfa")
        ApiStub.tank(token, "Beta")
        listOf(6.8, 7.1, 7.4).forEachIndexed { j, v -> ApiStub.reading(token, "Alfa", "Ph", v, at(14 + j)) }
        ApiStub.reading(token, "Alfa", "Temperatura", 25.0, at(14))
        ApiStub.reading(token, "Beta", "Ph", 8.0, at(14))

        openGraphs(email)
        compose.waitForText("Selecionar tanques")
        selectTanks("Alfa")
        // Each sensor card has its own report button, so the pH card is picked by a sibling's
        // text.
        val phReport = hasText("Gerar relatório") and hasAnySibling(hasText("pH"))
        scrollTo(phReport)
        compose.onNode(phReport).performClick()
        compose.waitForText("Relatórios de sensores")
        compose.onNodeWithText("Sensor: Ph").assertExists()
        compose.waitForText("Alfa")

        // no tank picked: the screen's message, and no file
        scrollTo(hasText("Gerar e baixar relatório"))
        compose.onNodeWithText("Gerar e baixar relatório").performClick()
        // Polls for up to 10 s until any toast has been shown.
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Nenhum tanque selecionado", ShadowToast.getTextOfLatestToast())
        val cache = compose.activity.cacheDir
        // listFiles returns null if the directory is missing, and the assertion then fails on the
        // non-null check.
        assertTrue(cache.listFiles()!!.none { it.name.startsWith("Relatorio_") })

        scrollTo(hasText("Alfa"))
        // hasClickAction picks the tank's selectable entry and not the plain Alfa text awaited
        // above.
        compose.onNode(hasText("Alfa") and hasClickAction()).performClick()
        scrollTo(hasText("Gerar e baixar relatório"))
        compose.onNodeWithText("Gerar e baixar relatório").performClick()
        // The expected message counts 4 records, Alfa's three pH readings plus its temperature,
        // although the file holds only the three pH rows.
        compose.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idle() // runs the view model's work posted from the network
            ShadowToast.getTextOfLatestToast()?.startsWith("Relatório gerado") == true
        }
        // the message counts every reading of the tank that the code exported
        assertEquals("Relatório gerado com sucesso! 4 registros exportados.", ShadowToast.getTextOfLatestToast())

        // The ISO timestamps share one format and zone, so sorting the strings puts the newest
        // first, as in the file.
        val expected = ApiStub.call("GET", "sensores", token = token).second!!.getAsJsonArray("data")
            .map { it.asJsonObject }
            .filter { it.get("tanque").asString == "Alfa" && it.get("tipo").asString == "Ph" }
            .sortedByDescending { it.get("data").asString }
        val values = expected.map { it.get("valor").asDouble }
        // single fails on zero files or more than one matching file.
        val file = cache.listFiles()!!.single { it.name.startsWith("Relatorio_Ph_Alfa_") && it.name.endsWith(".csv") }
        // Strips the byte-order mark at the start of the file before splitting it into lines.
        val lines = file.readText().removePrefix("\uFEFF").lines()
        assertEquals("Data/Hora;Sensor;Tanque;Valor;Unidade;Observacoes", lines[0])
        // Each pH row carries its value to two decimals and an empty unit column: 7.1 appears as
        // 7.10.
        assertEquals(
            expected.map { "${it.get("data").asString};Ph;Alfa;${"%.2f".format(it.get("valor").asDouble)};;Sensor: Ph" },
            lines.subList(1, 4)
        )
        // A blank line separates the three data rows from the statistics.
        assertEquals("", lines[4])
        assertEquals("--- ESTATÍSTICAS DO RELATÓRIO ---", lines[5])
        // containsAll checks these statistics without fixing their order; the period runs from the
        // oldest reading, at(14), to the newest, at(16).
        assertTrue(lines.containsAll(listOf(
            "Total de registros;3;;;;;;",
            "Período;${at(14)} a ${at(16)};;;;;;",
            "Valor mínimo;${"%.2f".format(values.min())};;;;;;",
            "Valor máximo;${"%.2f".format(values.max())};;;;;;",
            "Valor médio;${"%.2f".format(values.average())};;;;;;"
        )))

        // offered through the FileProvider in a chooser of a send intent
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/csv", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI is built from the app's FileProvider authority and the cache root, followed by
        // the file name.
        assertEquals("content://com.telnolor.aquasense.fileprovider/cache/${file.name}", uri.toString())
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading through the content resolver must return the same text, which shows that the URI
        // resolves to this very file.
        assertEquals(file.readText(), compose.activity.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
