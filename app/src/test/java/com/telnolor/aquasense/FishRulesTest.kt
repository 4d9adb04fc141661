/*
 * Tests CreateFishUseCase and UpdateFishUseCase for each validation message. It then tests
 * FishRepositoryImpl on its own for parsing the API's nested fish list, for lookups and for
 * turning refusals into failures. Each repository gets its own AuthInterceptor with a token set
 * directly, so no log-in flow is involved.
 */
package com.telnolor.aquasense

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.data.repository.FishRepositoryImpl
import com.telnolor.aquasense.domain.usecase.fish.CreateFishUseCase
import com.telnolor.aquasense.domain.usecase.fish.UpdateFishUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The fish rules the add/update/delete jobs rest on: use-case validation and the repository's parsing and errors. */
@RunWith(AndroidJUnit4::class)
class FishRulesTest {
    @get:Rule
    val api = ApiStubRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The app's repository over the real network classes, logged in with token. */
    private fun repository(token: String): FishRepositoryImpl {
        // A new interceptor is made on each call, so repository("invalid") cannot disturb the
        // valid one.
        val interceptor = AuthInterceptor(context).apply { setAuthToken(token) }
        return FishRepositoryImpl(appApi(interceptor))
    }

    /**
     * Null on success.
     */
    private fun message(result: Result<*>) = result.exceptionOrNull()?.message

    @Test
    fun createAndUpdateValidationStopBadFishWithReadableMessages() = runBlocking {
        val token = ApiStub.account()
        val repo = repository(token)
        val create = CreateFishUseCase(repo)
        // Each call breaks one field, in the order the use case checks them. Sixteen N characters
        // are one over the 15-character limit.
        assertEquals(
            listOf(
                "Nome do peixe é obrigatório", "Nome muito longo (máximo 15 caracteres)", "Idade deve ser maior ou igual a 0",
                "Espécie do peixe é obrigatória", "Peso deve ser maior que 0", "Quantidade deve ser maior ou igual a 1",
                "ID do usuário é obrigatório"
            ),
            listOf(
                create(" ", 1, "Palhaço", 1f, 1, "u"), create("N".repeat(16), 1, "Palhaço", 1f, 1, "u"),
                create("Nemo", -1, "Palhaço", 1f, 1, "u"), create("Nemo", 1, " ", 1f, 1, "u"),
                create("Nemo", 1, "Palhaço", 0f, 1, "u"), create("Nemo", 1, "Palhaço", 1f, 0, "u"),
                create("Nemo", 1, "Palhaço", 1f, 1, " ")
            ).map(::message)
        )
        // All seven calls were stopped, so the API has no fish; user_id_aqui lists every fish, as
        // the next test confirms.
        assertEquals(0, repo.getFishesByUser("user_id_aqui").getOrThrow().size)
        // a name of 15 characters once trimmed passes and is sent trimmed
        assertEquals("Nemo-Palhaço-01", create("  Nemo-Palhaço-01  ", 0, " Palhaço ", 1.5f, 1, "u").getOrThrow().name)

        val update = UpdateFishUseCase(repo)
        // The first argument names the fish to change, and every case here fails before the API is
        // reached.
        assertEquals(
            listOf(
                "ID do peixe é obrigatório", "Nome do peixe é obrigatório", "Nome muito longo (máximo 15 caracteres)",
                "Espécie do peixe é obrigatória", "Peso deve ser maior que 0", "Quantidade deve ser maior ou igual a 1"
            ),
            listOf(
                update(" ", "Dori", 1, "Cirurgião", 1f, 1), update("Nemo-Palhaço-01", "", 1, "Cirurgião", 1f, 1),
                update("Nemo-Palhaço-01", "D".repeat(16), 1, "Cirurgião", 1f, 1), update("Nemo-Palhaço-01", "Dori", 1, "", 1f, 1),
                update("Nemo-Palhaço-01", "Dori", 1, "Cirurgião", -1f, 1), update("Nemo-Palhaço-01", "Dori", 1, "Cirurgião", 1f, 0)
            ).map(::message)
        )
        // Only the created fish remains, and its species was trimmed too.
        assertEquals(listOf("Nemo-Palhaço-01" to "Palhaço"), repo.getFishesByUser("user_id_aqui").getOrThrow().map { it.name to it.species })
        // a valid update by name reaches the replacement
        assertEquals("Dori", update("Nemo-Palhaço-01", " Dori ", 2, "Cirurgião", 2f, 3).getOrThrow().name)
        // The rename replaced the fish rather than adding a second one.
        assertEquals(listOf("Dori"), repo.getFishesByUser("user_id_aqui").getOrThrow().map { it.name })
    }

    @Test
    fun repositoryReadsTheNestedListAndTurnsRefusalsIntoFailures() = runBlocking {
        val token = ApiStub.account()
        // The owner's id from me, to compare against each fish's userId.
        val owner = ApiStub.call("GET", "me", token = token).second!!.getAsJsonObject("data").get("_id").asString
        listOf("Nemo", "Dori").forEach {
            ApiStub.call("POST", "peixes", mapOf("nome" to it, "idade" to 2, "especie" to "Palhaço", "peso" to 1.25, "quantidade" to 4), token)
        }
        val repo = repository(token)

        // {"data":[[...]]}: every fish with its id and fields; the wildcard and the owner's id give them, another id none
        val all = repo.getFishesByUser("user_id_aqui").getOrThrow()
        assertEquals(listOf("Nemo", "Dori"), all.map { it.name })
        // Ids are 24 characters long. The weight 1.25 survives exactly as a Float, and tanque
        // comes back empty.
        assertTrue(all.all { it.id!!.length == 24 && it.idade == 2 && it.peso == 1.25f && it.quantidade == 4 && it.userId == owner && it.tanque == "" })
        assertEquals(all, repo.getFishesByUser(owner).getOrThrow())
        assertEquals(emptyList<Any>(), repo.getFishesByUser("someone-else").getOrThrow())
        // the typed GET peixes reads the same nested list (no fish of these has a tank)
        assertEquals(emptyList<Any>(), repo.getFishByTank("tanque-1").getOrThrow())
        // dori finds Dori, so name lookup ignores case.
        assertEquals(all[1], repo.getFishByName("dori").getOrThrow())

        // refusals of the replacement become failures with the app's messages, and change nothing
        assertEquals("Não foi possível adicionar o peixe. Verifique os dados e tente novamente.",
            message(repo.createFish("Nemo", 1, "Palhaço", 0f, 1, "u")))
        assertEquals("Peixe 'Marlin' não encontrado", message(repo.getFishByName("Marlin")))
        assertEquals("Não foi possível atualizar os dados do peixe. Tente novamente.",
            message(repo.updateFish("Marlin", "Marlin", 1, "Palhaço", 1f, 1)))
        // Twenty-four zeros fit the id length but match no fish.
        assertEquals("Não foi possível remover o peixe. Tente novamente.", message(repo.deleteFish("0".repeat(24))))
        // Both fish survived the refused calls.
        assertEquals(2, repo.getFishesByUser(owner).getOrThrow().size)
        // Deleting by a real id removes only that fish.
        repo.deleteFish(all[0].id!!).getOrThrow()
        assertEquals(listOf("Dori"), repo.getFishesByUser(owner).getOrThrow().map { it.name })
        // an invalid token: the list is refused (401), not read as empty
        assertEquals("Não foi possível carregar seus peixes. Tente novamente.", message(repository("invalid").getFishesByUser(owner)))
    }
}
