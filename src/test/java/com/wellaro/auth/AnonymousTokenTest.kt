package com.wellaro.auth

import org.robolectric.RuntimeEnvironment
import com.wellaro.auth.manager.oauth.call.OAuthFetchAnonTokenCall
import com.wellaro.auth.manager.oauth.call.OAuthUserInfoCall
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.standwithukraine.StandWithUkraine
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.utils.Toaster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnonymousTokenTest {
    private val server = AuthServer().start()
    private val graph = AuthTestGraph(RuntimeEnvironment.getApplication(), server)

    @After
    fun tearDown() {
        graph.close()
        server.stop()
    }

    private val standWithUkraine = object : StandWithUkraine {
        override val isStandWithUkraine = false
        override fun setStandWithUkraine(newStandWithUkraine: Boolean) = Unit
        override fun checkForStandWithUkraine(code: Int?, message: String?) = Unit
        override fun observeAuth(coroutineScope: CoroutineScope) = Unit
    }

    private fun userInfoCall() = OAuthUserInfoCall(graph.sumoLogicTracker, graph.oAuthApi, graph.userInfoDataStore)

    @Test
    fun anonymousTokenIsIssuedStoredAndItsUserLoaded() = runBlocking {
        val call = OAuthFetchAnonTokenCall(
            graph.sumoLogicTracker, graph.clientData, { Toaster(graph.context, graph.dispatchers) },
            graph.debugTokenOverride, graph.oAuthApi, userInfoCall(), graph.oAuthTokenStore, { standWithUkraine },
        )

        val result = call.execute()

        val token = (result as ApiResult.Success).data
        assertEquals(token, graph.oAuthTokenStore.getToken())
        assertTrue(server.accountOf(token.accessToken)!!.anonymous)
        val user = graph.userInfoDataStore.getUserInfo()
        assertTrue(user.isValid && user.isAnonymous)
        assertEquals(UserInfo.Source.LOGIN_ANONYMOUS, user.source)
    }

    @Test
    fun userInfoCarriesThePremiumFlagAndARefusedTokenStoresNothing() = runBlocking {
        val account = server.addAccount("pat@example.com", premium = true)
        val token = issueTokenFor(account.email)

        val refused = userInfoCall().execute("not-a-token", UserInfo.Source.LOCAL)
        assertEquals(401, (refused as ApiResult.Failure).statusCode)
        assertFalse(graph.userInfoDataStore.getUserInfo().isValid)

        userInfoCall().execute(token, UserInfo.Source.EXCHANGE_TOKEN)
        val user = graph.userInfoDataStore.getUserInfo()
        assertEquals(account.id, user.id)
        assertTrue(user.isPremium && user.isLoggedIn())
    }

    /** Signs [email] in on the server's page and exchanges the code, as the web flow does. */
    private suspend fun issueTokenFor(email: String): String {
        val verifier = "verifier-of-$email"
        val redirect = server.signIn(email, AuthTestGraph.CLIENT_ID, AuthServer.challengeOf(verifier), "wellaro://oauth", "state")
        val code = android.net.Uri.parse(redirect).getQueryParameter("code")!!
        val result = graph.oAuthApi.exchangeToken(
            com.wellaro.auth.model.body.oauth.ExchangeCodeBody(AuthTestGraph.CLIENT_ID, verifier, code, "authorization_code", "tdi")
        )
        return (result as ApiResult.Success).data.accessToken
    }
}
