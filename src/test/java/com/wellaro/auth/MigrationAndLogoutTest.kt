package com.wellaro.auth

import com.wellaro.auth.manager.oauth.call.OAuthMigrationCall
import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.user.UserInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationAndLogoutTest {
    private val server = AuthServer().start()
    private val component = appComponentOn(server)

    @After
    fun tearDown() {
        server.stop()
        resetEnvironment()
    }

    private suspend fun signedInGrauthUser(): AuthServer.Account {
        val account = server.addAccount("lee@example.com")
        val grauth = server.issueGrauth(account)
        val now = System.currentTimeMillis()
        component.grauthTokenStore.store(GrauthTokenPojo(grauth, "csrf", "tdi-1", now, now + 3_600_000))
        component.userInfoDataStore.update(UserInfo.default.copy(id = account.id, isAnonymous = false))
        return account
    }

    @Test
    fun grauthSessionIsExchangedForOAuthTokensOfTheSameAccount() = runBlocking {
        val account = signedInGrauthUser()

        val token = component.tokenProvider.provide()

        assertEquals(account.id, server.accountOf(token.accessToken)?.id)
        assertEquals(token, component.oAuthTokenStore.getToken())
        assertTrue(component.userPrefsDataStore.isMigratedToOAuth().first())
    }

    @Test
    fun aGrauthSessionTheServerDoesNotKnowIsNotMigrated() = runBlocking {
        component.userInfoDataStore.update(UserInfo.default.copy(id = 5, isAnonymous = false))
        val now = System.currentTimeMillis()
        component.grauthTokenStore.store(GrauthTokenPojo("forged", "csrf", "tdi", now, now + 3_600_000))

        (component.oAuthMigrationCallProvider.get() as OAuthMigrationCall).execute()

        assertFalse(component.userPrefsDataStore.isMigratedToOAuth().first())
        assertFalse(component.oAuthTokenStore.getToken().isValid)
    }

    @Test
    fun logoutRevokesTheRefreshTokenAndStartsAnAnonymousSession() = runBlocking {
        val account = signedInGrauthUser()
        val signedIn = component.tokenProvider.provide()

        component.loginManager.logout(null)

        assertFalse(server.isRefreshTokenActive(signedIn.refreshToken))
        val anon = component.oAuthTokenStore.getToken()
        assertTrue(server.accountOf(anon.accessToken)!!.anonymous)
        val user = component.userInfoDataStore.getUserInfo()
        assertTrue(user.isAnonymous && user.id != account.id)
        assertFalse(component.grauthTokenStore.getToken().isValid)
    }
}
