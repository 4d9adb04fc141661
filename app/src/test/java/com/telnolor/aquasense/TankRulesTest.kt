/*
 * Checks the rules beneath the tank jobs at three levels: the add and update screens' field
 * checks, the create and update use cases' checks in the order they run, and how TankRulesTest's
 * real TankRepositoryImpl turns refused calls into fixed messages. The use cases and repository
 * reach the replacement through repository(token). ui.tanksOn reads what the server holds, so each
 * refusal can be shown to have changed nothing.
 */
package com.telnolor.aquasense

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.data.repository.TankRepositoryImpl
import com.telnolor.aquasense.domain.usecase.tank.CreateTankUseCase
import com.telnolor.aquasense.domain.usecase.tank.UpdateTankUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The rules the tank jobs rest on: the screens' and use cases' checks and the repository's error paths. */
@RunWith(AndroidJUnit4::class)
class TankRulesTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val ui = TankUi(compose)
    private val suffix = ui.suffix

    private val nameMessage = "O nome deve ter de 1 a 15 caracteres."
    private val volumeMessage = "Informe um volume válido (maior que 0)."
    private val numberMessage = "Informe um número válido (maior que 0)."

    /** The real repository against the replacement, sending [token] (none when null). */
    private fun repository(token: String?): TankRepositoryImpl {
        // A fresh interceptor per call, holding exactly the given token or none, so each check
        // sends the token it chooses.
        val interceptor = AuthInterceptor(ApplicationProvider.getApplicationContext())
        if (token != null) interceptor.setAuthToken(token) else interceptor.clearAuthToken()
        return TankRepositoryImpl(
            appApi(interceptor)
        )
    }

    private fun Result<*>.message() = exceptionOrNull()?.message

    /**
     * Fails unless the account holds exactly one tank; gives its name, capacity and number.
     */
    private fun tankOn(token: String) = ui.tanksOn(token).single().let {
        Triple(it.get("name").asString, it.get("capacity").asDouble, it.get("number").asDouble)
    }

    @Test
    fun screensRefuseBadFieldsAndChangeNothing() {
        val token = ui.loggedIn()
        val name = "Lago$suffix"
        ApiStub.tank(token, name, 80.0, 1.0)

        // add: a volume that is no number, then a number that is not positive
        ui.openFromDataMenu("Adicionar tanque", "Cadastrar tanque")
        compose.fill("Ex.: Aquário da sala", "Novo$suffix")
        // A volume that is no number gets the same message as one that is not positive.
        compose.fill("Ex.: 100", "abc")
        // The volume message comes while the number is also 0, so the volume is checked before the
        // number.
        compose.fill("Ex.: 1", "0")
        ui.expectToast(volumeMessage) { ui.tap("Cadastrar tanque") }
        ui.type(1, "10")
        // With the volume fixed, the number 0 is now refused.
        ui.expectToast(numberMessage) { ui.tap("Cadastrar tanque") }

        // update: an emptied name, a negative volume, a number that is no number
        ui.back()
        // menu rather than openFromDataMenu, since back has left the data menu showing.
        ui.menu("Atualizar tanque", name)
        compose.onNodeWithText(name).performClick()
        compose.waitForText("Salvar alterações")
        // An emptied name gets the 1-to-15-character message.
        ui.type(0, "")
        ui.expectToast(nameMessage) { ui.tap("Salvar alterações") }
        ui.type(0, "Rio$suffix")
        ui.type(1, "-1")
        ui.expectToast(volumeMessage) { ui.tap("Salvar alterações") }
        ui.type(1, "50")
        ui.type(2, "abc")
        ui.expectToast(numberMessage) { ui.tap("Salvar alterações") }

        // The tank keeps its first values, so no refused save reached the server.
        assertEquals(Triple(name, 80.0, 1.0), tankOn(token))
    }

    @Test
    fun updateAndDeleteReportATankRemovedMeanwhile() {
        val token = ui.loggedIn()
        val first = "Lago$suffix"
        val second = "Poco$suffix"
        ApiStub.tank(token, first)
        ApiStub.tank(token, second)
        fun removeElsewhere(name: String) {
            // Finds the tank's id by name and deletes it by a direct API call, as another device
            // would.
            val id = ui.tanksOn(token).single { it.get("name").asString == name }.get("_id").asString
            assertEquals(200, ApiStub.call("DELETE", "tanque/$id", token = token).first)
        }

        ui.openFromDataMenu("Atualizar tanque", first)
        compose.onNodeWithText(first).performClick()
        compose.waitForText("Salvar alterações")
        // Removed after the form has opened, so the app still holds the tank.
        removeElsewhere(first)
        ui.expectToast("Não foi possível encontrar o tanque solicitado.") { ui.tap("Salvar alterações") }
        // The failed save leaves the form open.
        compose.onNodeWithText("Salvar alterações").assertExists()

        ui.back()
        ui.menu("Excluir tanque", second)
        compose.onNodeWithText(second).performClick()
        compose.onNode(hasText("Excluir tanque") and hasClickAction()).performClick()
        // Removed between opening the confirm dialog and confirming.
        removeElsewhere(second)
        ui.expectToast("Não foi possível encontrar o tanque para remoção.") { compose.onNodeWithText("Excluir").performClick() }
        compose.onNodeWithText("Selecione o tanque a excluir").assertExists()
    }

    @Test
    fun createTankUseCaseChecksInOrderAndRefusesATakenName() = runBlocking {
        val token = ApiStub.account()
        val create = CreateTankUseCase(repository(token))
        // Each call breaks one rule, in the order checked: a blank name, then fewer than 2
        // characters after trimming (" a " becomes "a"), then over 50 characters. The volume rules
        // follow (not above 0, above 10000), then a number not above 0, then a blank user id.
        val refusals = listOf(
            create("  ", 10.0, 1.0, "u") to "Nome do aquário é obrigatório",
            create(" a ", 10.0, 1.0, "u") to "Nome deve ter pelo menos 2 caracteres",
            create("x".repeat(51), 10.0, 1.0, "u") to "Nome muito longo (máximo 50 caracteres)",
            create("Rio", 0.0, 1.0, "u") to "Volume deve ser maior que zero",
            create("Rio", 10000.5, 1.0, "u") to "Volume muito grande (máximo 10.000 litros)",
            create("Rio", 10.0, 0.0, "u") to "Número do aquário deve ser maior que zero",
            create("Rio", 10.0, 1.0, " ") to "ID do usuário é obrigatório"
        )
        refusals.forEach { (result, message) -> assertEquals(message, result.message()) }
        assertEquals(0, ui.tanksOn(token).size)

        // The name is stored trimmed, and 10000.0 is still allowed while 10000.5 was refused.
        assertEquals("Rio", create(" Rio ", 10000.0, 2.0, "u").getOrThrow().name)
        // This message differs from the repository's own create failure in
        // repositoryTurnsRefusalsIntoFailures.
        assertEquals("Já existe um aquário com este nome", create("Rio", 5.0, 1.0, "u").message())
        assertEquals(Triple("Rio", 10000.0, 2.0), tankOn(token))
    }

    @Test
    fun updateTankUseCaseChecksThenSavesTrimmedOrPassesOnTheRefusal() = runBlocking {
        val token = ApiStub.account()
        val id = ApiStub.tank(token, "Rio").second!!.getAsJsonObject("data").get("_id").asString
        val update = UpdateTankUseCase(repository(token))
        // The id is checked first, and "M " trims to one character. The last id is well formed but
        // matches no tank, so it passes the use case's checks and the repository's message comes
        // through.
        val refusals = listOf(
            update(" ", "Mar", 10.0, 1.0) to "ID do aquário é obrigatório",
            update(id, "", 10.0, 1.0) to "Nome do aquário é obrigatório",
            update(id, "M ", 10.0, 1.0) to "Nome deve ter pelo menos 2 caracteres",
            update(id, "x".repeat(51), 10.0, 1.0) to "Nome muito longo (máximo 50 caracteres)",
            update(id, "Mar", -1.0, 1.0) to "Volume deve ser maior que zero",
            update(id, "Mar", 10001.0, 1.0) to "Volume muito grande (máximo 10.000 litros)",
            update(id, "Mar", 10.0, -2.0) to "Número do aquário deve ser maior que zero",
            update("000000000000000000000000", "Mar", 10.0, 1.0) to "Não foi possível atualizar os dados do tanque. Tente novamente."
        )
        refusals.forEach { (result, message) -> assertEquals(message, result.message()) }
        // 100 and 1 are what ApiStub.tank gives without capacity and number; none of the refusals
        // changed them.
        assertEquals(Triple("Rio", 100.0, 1.0), tankOn(token))

        // Saved trimmed, and the new values reach the server.
        assertEquals("Mar", update(id, " Mar ", 20.0, 3.0).getOrThrow().name)
        assertEquals(Triple("Mar", 20.0, 3.0), tankOn(token))
    }

    @Test
    fun repositoryTurnsRefusalsIntoFailures() = runBlocking {
        val token = ApiStub.account()
        val repo = repository(token)
        ApiStub.tank(token, "Rio")
        val id = ApiStub.tank(token, "Mar").second!!.getAsJsonObject("data").get("_id").asString
        // strangersId belongs to a tank of another account.
        val strangersId = ApiStub.tank(ApiStub.account(), "Lua").second!!.getAsJsonObject("data").get("_id").asString

        // A name only another account holds is not found, just like a name nobody holds.
        assertEquals("Não foi possível encontrar o tanque solicitado.", repo.getTankByName("Nada").message())
        assertEquals("Não foi possível encontrar o tanque solicitado.", repo.getTankByName("Lua").message())
        assertEquals("Não foi possível criar o tanque. Verifique os dados e tente novamente.",
            repo.createTank("Rio", 10.0, 1.0, "u").message())
        // Renaming Mar to Rio collides with the existing tank.
        assertEquals("Não foi possível atualizar os dados do tanque. Tente novamente.",
            repo.updateTank(id, "Rio", 10.0, 1.0).message())
        // Another account's tank can be neither updated nor deleted, and an unknown id cannot be
        // deleted.
        assertEquals("Não foi possível atualizar os dados do tanque. Tente novamente.",
            repo.updateTank(strangersId, "Sol", 10.0, 1.0).message())
        assertEquals("Não foi possível remover o tanque. Tente novamente.", repo.deleteTank(strangersId).message())
        assertEquals("Não foi possível remover o tanque. Tente novamente.", repo.deleteTank("000000000000000000000000").message())
        // Both tanks are listed unchanged, in creation order.
        assertEquals(listOf("Rio", "Mar"), ui.tanksOn(token).map { it.get("name").asString })

        // Without a token, even listing fails.
        assertEquals("Não foi possível carregar a lista de tanques. Tente novamente.", repository(null).getTanksByUser("u").message())
    }
}
