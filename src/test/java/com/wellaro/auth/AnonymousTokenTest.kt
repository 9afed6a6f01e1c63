package com.wellaro.auth

import com.wellaro.auth.manager.oauth.call.OAuthFetchAnonTokenCall
import com.wellaro.auth.manager.oauth.call.OAuthUserInfoCall
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.unified.ClientDataProvider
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
    private val component = appComponentOn(server)

    @After
    fun tearDown() {
        server.stop()
        resetEnvironment()
    }

    private fun userInfoCall() = component.oAuthUserInfoCallProvider.get() as OAuthUserInfoCall

    @Test
    fun anonymousTokenIsIssuedStoredAndItsUserLoaded() = runBlocking {
        val call = component.oAuthFetchAnonTokenCallProvider.get() as OAuthFetchAnonTokenCall

        val result = call.execute()

        val token = (result as ApiResult.Success).data
        assertEquals(token, component.oAuthTokenStore.getToken())
        assertTrue(server.accountOf(token.accessToken)!!.anonymous)
        val user = component.userInfoDataStore.getUserInfo()
        assertTrue(user.isValid && user.isAnonymous)
        assertEquals(UserInfo.Source.LOGIN_ANONYMOUS, user.source)
    }

    @Test
    fun userInfoCarriesThePremiumFlagAndARefusedTokenStoresNothing() = runBlocking {
        val account = server.addAccount("pat@example.com", premium = true)
        val token = issueTokenFor(account.email)

        val refused = userInfoCall().execute("not-a-token", UserInfo.Source.LOCAL)
        assertEquals(401, (refused as ApiResult.Failure).statusCode)
        assertFalse(component.userInfoDataStore.getUserInfo().isValid)

        userInfoCall().execute(token, UserInfo.Source.EXCHANGE_TOKEN)
        val user = component.userInfoDataStore.getUserInfo()
        assertEquals(account.id, user.id)
        assertTrue(user.isPremium && user.isLoggedIn())
    }

    /** Signs [email] in on the server's page and exchanges the code, as the web flow does. */
    private suspend fun issueTokenFor(email: String): String {
        val client = component.clientDataProvider.get() as ClientDataProvider
        val verifier = "verifier-of-$email"
        val redirect = server.signIn(email, client.authClientId(), AuthServer.challengeOf(verifier), client.authRedirectUrl(), "state")
        val code = android.net.Uri.parse(redirect).getQueryParameter("code")!!
        val result = component.oAuthApi.exchangeToken(
            com.wellaro.auth.model.body.oauth.ExchangeCodeBody(client.authClientId(), verifier, code, "authorization_code", "tdi")
        )
        return (result as ApiResult.Success).data.accessToken
    }
}
