/*
 * Checks the rules beneath the profile features against the API replacement: which fields an
 * update request carries, when the token check logs the user out, how the profile photo is stored
 * and replaced, and what the auth repository reports on refusals. The repository gets the same
 * interceptor twice, inside its HTTP client and directly. A token or expired flag set through one
 * is therefore seen through the other.
 */
package com.telnolor.aquasense

import android.content.Context
import android.content.pm.ProviderInfo
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telnolor.aquasense.data.model.User
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import com.telnolor.aquasense.data.remote.dto.UpdateUserRequest
import com.telnolor.aquasense.data.remote.dto.UpdateUserRequestBuilder.Companion.buildUpdateRequest
import com.telnolor.aquasense.data.repository.AuthRepositoryImpl
import com.telnolor.aquasense.domain.usecase.auth.CheckTokenExpirationUseCase
import com.telnolor.aquasense.utils.ProfileImageManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64

/** The rules the profile jobs rest on, with the app's real classes against the replacement. */
@RunWith(AndroidJUnit4::class)
class ProfileRulesTest {
    /**
     * Order 0 makes this the outer rule, so the replacement is up before the FileProvider roots
     * are set and stays up around every test body.
     */
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val roots = FileProviderRoots()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val interceptor = AuthInterceptor(context)
    private val repository = AuthRepositoryImpl(
        appApi(interceptor),
        interceptor,
        context
    )

    /** A well-formed HS256 token that no server signed. */
    private fun jwt(expiresInSeconds: Long): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        // exp is in seconds: now plus the offset, so -60 gives a token that expired a minute ago
        // and 600 one valid for ten more minutes.
        val claims = """{"sub":"u1","exp":${System.currentTimeMillis() / 1000 + expiresInSeconds}}"""
        // Each part is encoded on its own and the parts are joined by dots; the third is fixed
        // text, not a real signature.
        return listOf("""{"alg":"HS256","typ":"JWT"}""", claims, "assinatura").joinToString(".") { b64.encodeToString(it.toByteArray()) }
    }

    @Test
    fun updateRequestCarriesOnlyTheFieldsThatChanged() {
        val user = User("u1", "Ana", "ana@aqua.test", 30, "Brasil")
        assertEquals(UpdateUserRequest(), buildUpdateRequest(user, "Ana", "ana@aqua.test", 30, "Brasil"))
        // Only name and age differ (Bia, 31), so only those two are set.
        assertEquals(UpdateUserRequest(name = "Bia", age = 31), buildUpdateRequest(user, "Bia", "ana@aqua.test", 31, "Brasil"))
        // Left-out parameters count as unchanged, so newCountry alone gives a request with country
        // only.
        assertEquals(UpdateUserRequest(country = "Chile"), buildUpdateRequest(user, newCountry = "Chile"))
        // without a current user every given field counts as changed; a password always goes
        assertEquals(UpdateUserRequest("Ana", "ana@aqua.test", 30, "Brasil"), buildUpdateRequest(null, "Ana", "ana@aqua.test", 30, "Brasil"))
        assertEquals(UpdateUserRequest(password = "nova4567"), buildUpdateRequest(user, "Ana", newPassword = "nova4567"))
    }

    @Test
    fun tokenCheckLogsOutOnTheExpiredFlagOrAnExpiredOrMissingToken() = runBlocking {
        val useCase = CheckTokenExpirationUseCase(repository)
        val valid = ApiStub.account()
        repository.saveAuthToken(valid)
        repository.saveUserId("u1")
        // No flag and an unexpired token mean no logout, and the token stays stored.
        assertFalse(useCase.checkAndHandleExpiration())
        assertEquals(valid, repository.getAuthToken())

        // The flag alone forces a logout, though the token itself has not expired.
        interceptor.markTokenExpired()
        assertTrue(useCase.checkAndHandleExpiration())
        assertNull(repository.getAuthToken())
        assertNull(repository.getUserId())
        // Logout also clears the flag, so the old flag cannot cause a second logout.
        assertFalse(repository.isTokenMarkedExpired())

        repository.saveAuthToken(jwt(expiresInSeconds = -60))
        assertTrue(useCase.checkAndHandleExpiration())
        assertNull(repository.getAuthToken())
        assertTrue(useCase.checkAndHandleExpiration())
    }

    @Test
    fun profileImageIsCopiedUnderTheUserIdAndRemovedInEveryExtension() {
        val manager = ProfileImageManager()
        val source = File(context.cacheDir, "foto.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A file URI carries no type here, so the copy of foto.png is stored as u7.jpg.
        val stored = File(context.filesDir, "profile_images/u7.jpg")
        val saved = manager.saveProfileImage(context, "u7", Uri.fromFile(source))
        // The result is the copy's own file URI, which getProfileImageUri later finds again by
        // user id.
        assertEquals("file://${stored.absolutePath}", saved)
        assertArrayEquals(byteArrayOf(1, 2, 3), stored.readBytes())
        assertEquals(saved, manager.getProfileImageUri(context, "u7"))
        // A source that does not exist gives null and leaves the earlier copy as it was.
        assertNull(manager.saveProfileImage(context, "u7", Uri.fromFile(File(context.cacheDir, "nenhuma.png"))))
        assertArrayEquals(byteArrayOf(1, 2, 3), stored.readBytes())

        // a PNG (its type known from a content URI) takes the JPG's place
        val png = File(context.filesDir, "profile_images/u7.png")
        val authority = "${context.packageName}.fileprovider"
        // The provider must exist under this authority for getUriForFile to map the cache file;
        // its roots come from the FileProviderRoots rule.
        Robolectric.buildContentProvider(FileProvider::class.java).create(ProviderInfo().apply { this.authority = authority; grantUriPermissions = true })
        val pngUri = FileProvider.getUriForFile(context, authority, source)
        // Robolectric's resolver returns registered streams, so this hands the manager the
        // source's bytes for the content URI.
        shadowOf(context.contentResolver).registerInputStream(pngUri, source.inputStream())
        assertEquals("file://${png.absolutePath}", manager.saveProfileImage(context, "u7", pngUri))
        assertFalse(stored.exists())
        assertEquals("file://${png.absolutePath}", manager.getProfileImageUri(context, "u7"))

        // A leftover jpg beside the png shows that delete removes the image in every extension.
        stored.writeBytes(byteArrayOf(4))
        assertTrue(manager.deleteProfileImage(context, "u7"))
        assertFalse(stored.exists() || png.exists())
        assertNull(manager.getProfileImageUri(context, "u7"))
    }

    @Test
    fun repositoryTurnsRefusalsIntoFailuresAndDropsARefusedToken() = runBlocking {
        val email = ApiStub.uniqueEmail()
        ApiStub.account(email)
        // A wrong password gives the repository's fixed message instead of the server's text, and
        // no token is stored.
        assertEquals("Email ou senha inválidos. Verifique seus dados e tente novamente.",
            repository.login(email, "errada12").exceptionOrNull()?.message)
        assertNull(repository.getAuthToken())
        assertEquals("Não foi possível carregar os dados do perfil. Tente novamente.",
            repository.getUserProfile("").exceptionOrNull()?.message)

        // a token the replacement refuses is dropped and marked expired
        repository.saveAuthToken(jwt(expiresInSeconds = 600))
        // The token's exp lies ahead, yet the replacement refuses it; the repository then drops it
        // and raises the expired flag that the token check acts on.
        assertEquals("Não foi possível atualizar seus dados. Tente novamente mais tarde.",
            repository.updateUserProfile("Bia", null, null, null).exceptionOrNull()?.message)
        assertNull(repository.getAuthToken())
        assertTrue(repository.isTokenMarkedExpired())

        // an e-mail another account holds, and a blank password, are refused and change nothing
        val other = ApiStub.uniqueEmail()
        ApiStub.account(other)
        // A real login yields a token the replacement accepts; the account's password is senha123.
        repository.login(email, "senha123").getOrThrow()
        val updated = repository.updateUserProfile(null, null, 41, "Chile").getOrThrow()
        assertEquals(41 to "Chile", updated.age to updated.country)
        // An e-mail held by the other account is refused, and the stored e-mail stays the
        // account's own.
        assertEquals("Não foi possível atualizar seus dados. Tente novamente mais tarde.",
            repository.updateUserProfile(null, other, null, null).exceptionOrNull()?.message)
        assertEquals(email, repository.getUserEmail())
        assertEquals("Não foi possível alterar sua senha. Tente novamente mais tarde.",
            repository.updateUserPassword("").exceptionOrNull()?.message)
        // The old password still logs in, so the blank one changed nothing.
        assertNotNull(ApiStub.login(email, "senha123"))
    }
}
