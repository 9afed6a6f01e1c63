package com.wellaro.auth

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
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrationAndLogoutTest {
    private val server = AuthServer().start()
    private val base = AuthTestGraph(RuntimeEnvironment.getApplication(), server)
    private val graph = FullAuthGraph(base)

    @After
    fun tearDown() {
        base.close()
        server.stop()
    }

    private suspend fun signedInGrauthUser(): AuthServer.Account {
        val account = server.addAccount("lee@example.com")
        val grauth = server.issueGrauth(account)
        val now = System.currentTimeMillis()
        graph.grauthTokenStore.store(GrauthTokenPojo(grauth, "csrf", "tdi-1", now, now + 3_600_000))
        base.userInfoDataStore.update(UserInfo.default.copy(id = account.id, isAnonymous = false))
        return account
    }

    @Test
    fun grauthSessionIsExchangedForOAuthTokensOfTheSameAccount() = runBlocking {
        val account = signedInGrauthUser()

        val token = graph.tokenProvider.provide()

        assertEquals(account.id, server.accountOf(token.accessToken)?.id)
        assertEquals(token, base.oAuthTokenStore.getToken())
        assertTrue(base.userPrefsDataStore.isMigratedToOAuth().first())
    }

    @Test
    fun aGrauthSessionTheServerDoesNotKnowIsNotMigrated() = runBlocking {
        base.userInfoDataStore.update(UserInfo.default.copy(id = 5, isAnonymous = false))
        val now = System.currentTimeMillis()
        graph.grauthTokenStore.store(GrauthTokenPojo("forged", "csrf", "tdi", now, now + 3_600_000))

        graph.migrationCall.execute()

        assertFalse(base.userPrefsDataStore.isMigratedToOAuth().first())
        assertFalse(base.oAuthTokenStore.getToken().isValid)
    }

    @Test
    fun logoutRevokesTheRefreshTokenAndStartsAnAnonymousSession() = runBlocking {
        val account = signedInGrauthUser()
        val signedIn = graph.tokenProvider.provide()

        graph.loginManager.logout(null)

        assertFalse(server.isRefreshTokenActive(signedIn.refreshToken))
        val anon = base.oAuthTokenStore.getToken()
        assertTrue(server.accountOf(anon.accessToken)!!.anonymous)
        val user = base.userInfoDataStore.getUserInfo()
        assertTrue(user.isAnonymous && user.id != account.id)
        assertFalse(graph.grauthTokenStore.getToken().isValid)
    }
}
