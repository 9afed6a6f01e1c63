package com.wellaro.auth

import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.auth.server.AuthServer
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The signed-in client of the application component: a first request gets a grauth token from the
 * auth server, stores it and carries it with the installation's headers.
 */
@RunWith(RobolectricTestRunner::class)
class AuthComponentTest {
    private val server = AuthServer().start()
    private val component = appComponentOn(server)

    @After
    fun tearDown() {
        server.stop()
        resetEnvironment()
    }

    @Test
    fun theFirstRequestFetchesATokenAndSendsItWithTheInstallationHeaders() {
        component.authOkHttpProvider.get().newCall(Request.Builder().url(server.baseUrl + "api/props/v2").build()).execute().use {
            assertEquals(200, it.code)
        }

        val grauth = component.tokenRepository.get().authData?.grauth
        assertNotNull(grauth)
        assertEquals("/v3/user/oranonymous", server.requests.first().requestUrl?.encodedPath)
        val request = server.requests.last()
        assertEquals(true, request.getHeader("Cookie")?.contains(grauth!!))
        assertEquals(component.containerIdentifierProvider.get().containerId, request.getHeader("X-Container-Id"))
    }

    @Test
    fun aFreshInstallsAnonymousLoginPublishesItsUserWithTheStoredCookies() = runBlocking {
        val authManager = component.authManagerProvider.get() as AuthManager

        authManager.verifyAuthDataExists()

        val user = withTimeout(10_000) { authManager.userInfoFlow.filterNotNull().first() }
        assertTrue(user.isAnonymous)
        assertEquals(component.tokenRepository.get().authData, user.authData)
        // The anonymous login is the one request: its answer's cookies are the ones stored.
        assertEquals(1, server.requests.size)
    }

    @Test
    fun aDamagedStoredTokenReadsAsNoToken() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        File(app.filesDir, "datastore/grauth-token-proto-datastore").apply { parentFile!!.mkdirs() }
            .writeBytes(byteArrayOf(0x0a, 0x7f))

        assertEquals(GrauthTokenPojo.EMPTY, component.grauthTokenStore.getToken())
    }
}
