/*
 * Exercises LoginUseCase, RegisterUseCase, JwtUtils and AuthInterceptor over the app's real
 * repository. One interceptor is shared by the API client and the repository. A token stored at
 * log-in is therefore what later requests send and what the tests read back. JWTs are built by
 * hand to control expiry and subject.
 */
package com.telnolor.aquasense

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.data.repository.AuthRepositoryImpl
import com.telnolor.aquasense.domain.usecase.auth.LoginUseCase
import com.telnolor.aquasense.domain.usecase.auth.RegisterUseCase
import com.telnolor.aquasense.utils.JwtUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The rules that log-in and registration rest on, through the app's real classes. */
@RunWith(AndroidJUnit4::class)
class AuthRulesTest {
    @get:Rule
    val api = ApiStubRule()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val interceptor = AuthInterceptor(context)
    /**
     * The same interceptor holds the session the repository stores and adds it to the client's
     * requests.
     */
    private val repository = AuthRepositoryImpl(
        appApi(interceptor),
        interceptor,
        context
    )

    /**
     * The payload is encoded as URL-safe Base64 with no padding or line breaks and placed between
     * a fixed header and signature. The checks below show that JwtUtils reads such tokens without
     * checking the signature.
     */
    private fun jwt(payload: String) = "e30." +
        Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".sig"

    @Test
    fun loginValidatesBeforeCallingAndStoresTheSessionOnSuccess() = runBlocking {
        val login = LoginUseCase(repository)
        // The checks run in this order: blank email, email without @, blank password, then a
        // password under 6 characters (abc has 3).
        assertEquals("Email é obrigatório", login(" ", "senha123").exceptionOrNull()?.message)
        assertEquals("Email inválido", login("ana.example", "senha123").exceptionOrNull()?.message)
        assertEquals("Senha é obrigatória", login("ana@x.com", "").exceptionOrNull()?.message)
        assertEquals("Senha deve ter pelo menos 6 caracteres", login("ana@x.com", "abc").exceptionOrNull()?.message)

        val email = ApiStub.uniqueEmail()
        ApiStub.account(email, name = "Gil")
        // A refused log-in stores no token.
        assertTrue(login(email, "errada1").isFailure)
        assertNull(interceptor.getAuthToken())

        // An upper-cased email still logs in, so the address is matched without regard to case
        // somewhere along the path.
        val (token, user) = login(email.uppercase(), "senha123").getOrThrow()
        assertEquals("Gil", user.name)
        assertEquals(token, interceptor.getAuthToken())
        // The stored user id is the token's subject.
        assertEquals(JwtUtils.extractUserIdFromToken(token), repository.getUserId())
    }

    @Test
    fun registerValidatesNamesEmailsAndPasswordsThenLogsIn() = runBlocking {
        val register = RegisterUseCase(repository)
        // The defaults are all valid, so each call below breaks just one argument.
        fun message(name: String = "Ana", email: String = "ana@x.com", password: String = "senha123", confirm: String = password) =
            runBlocking { register(name, email, password, confirm, 30, "Brasil").exceptionOrNull()?.message }
        assertEquals("Nome é obrigatório", message(name = " "))
        // " A " trims to one character, so trimming happens before the length check.
        assertEquals("Nome deve ter pelo menos 2 caracteres", message(name = " A "))
        assertEquals("Email inválido", message(email = "ana@x"))
        assertEquals("Confirmação de senha é obrigatória", message(confirm = ""))
        assertEquals("As senhas não coincidem", message(confirm = "senha124"))
        // a1 has a letter and a digit, so only the 6-character minimum can reject it.
        assertEquals("Senha deve ter pelo menos 6 caracteres", message(password = "a1"))
        // 26 copies of a1 make 52 characters, two over the limit.
        assertEquals("Senha muito longa (máximo 50 caracteres)", message(password = "a1".repeat(26)))
        assertEquals("Senha deve conter pelo menos uma letra e um número", message(password = "senhasenha"))

        val email = ApiStub.uniqueEmail()
        val (_, user) = register("  Hugo ", email, "senha123", "senha123", 40, "Chile").getOrThrow()
        assertEquals("Hugo", user.name)
        // Registering the same address again fails.
        assertTrue(register("Hugo", email, "senha123", "senha123", 40, "Chile").isFailure)
    }

    @Test
    fun jwtSubjectAndExpiryAreReadFromThePayload() {
        // exp is in seconds, so the milliseconds are divided down.
        val now = System.currentTimeMillis() / 1000
        assertEquals("abc123", JwtUtils.extractUserIdFromToken(jwt("""{"sub":"abc123","exp":${now + 60}}""")))
        assertFalse(JwtUtils.isTokenExpired(jwt("""{"sub":"abc123","exp":${now + 60}}""")))
        assertTrue(JwtUtils.isTokenExpired(jwt("""{"sub":"abc123","exp":${now - 1}}""")))
        // A payload without exp counts as expired, and so does a string that is not a token.
        assertTrue(JwtUtils.isTokenExpired(jwt("""{"sub":"abc123"}""")))
        assertTrue(JwtUtils.isTokenExpired("not-a-token"))
        // Two parts are not enough to yield a subject.
        assertNull(JwtUtils.extractUserIdFromToken("a.b"))
    }

    @Test
    fun interceptorSendsTheTokenExceptToPublicEndpointsAndDropsItOn401() = runBlocking {
        val email = ApiStub.uniqueEmail()
        ApiStub.account(email, name = "Iris")
        repository.login(email, "senha123").getOrThrow()
        // An empty id still returns the logged-in user's profile.
        assertEquals("Iris", repository.getUserProfile("").getOrThrow().name)

        // a token the replacement refuses (still unexpired, but signed with another key)
        val refused = jwt("""{"sub":"${repository.getUserId()}","exp":${System.currentTimeMillis() / 1000 + 600}}""")
        interceptor.setAuthToken(refused)
        // ApiStub answers 401, and the interceptor then clears the token and raises its expired
        // flag.
        assertTrue(repository.getUserProfile("").isFailure)
        assertNull(interceptor.getAuthToken())
        assertTrue(interceptor.isTokenMarkedExpired())

        // an expired token is dropped before it is sent
        interceptor.clearTokenExpiredFlag()
        // exp 1 is one second after the epoch, long past.
        interceptor.setAuthToken(jwt("""{"sub":"x","exp":1}"""))
        assertTrue(repository.getUserProfile("").isFailure)
        assertNull(interceptor.getAuthToken())
        // The token was dropped before sending, so no 401 came back and the flag stays clear.
        assertFalse(interceptor.isTokenMarkedExpired())

        // entrar and registrar never carry a token, so a stale one cannot break a new log-in
        interceptor.setAuthToken(refused)
        assertTrue(repository.login(email, "senha123").isSuccess)
    }
}
