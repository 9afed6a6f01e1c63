package com.wellaro.auth

import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.server.AuthServer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private val server = AuthServer().start()
    private val component = appComponentOn(server)

    @After
    fun tearDown() {
        server.stop()
        resetEnvironment()
    }

    @Test
    fun expiredTokenIsRefreshedAndAnExpiredRefreshTokenEngagesRelogin() = runBlocking {
        val anon = component.tokenProvider.provide()
        component.userPrefsDataStore.setMigratedToOAuth(true)
        // the stored token expires: the next provide() refreshes it at the server
        component.oAuthTokenStore.update(anon.copy(expiresAtMillis = 1))
        val refreshed = component.tokenProvider.provide()
        assertNotEquals(anon.accessToken, refreshed.accessToken)
        assertEquals(refreshed, component.oAuthTokenStore.getToken())
        assertTrue(server.accountOf(refreshed.accessToken) != null)

        // a refresh token the server has let expire is refused: relogin, no token
        component.userInfoDataStore.update(component.userInfoDataStore.getUserInfo().copy(isAnonymous = false))
        component.oAuthTokenStore.update(refreshed.copy(expiresAtMillis = 1))
        server.nowMs += TimeUnit.DAYS.toMillis(60)
        assertEquals(OAuthTokenPojo.EMPTY, component.tokenProvider.provide())
        assertTrue(component.reloginTracker.isEngaged.value)
    }
}
