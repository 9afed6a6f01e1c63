package com.wellaro.auth

import com.wellaro.auth.login.AuthEvent
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.user.UserInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebLoginExchangeTest {
    private val server = AuthServer().start()
    private val component = appComponentOn(server)

    @After
    fun tearDown() {
        server.stop()
        resetEnvironment()
    }

    private suspend fun handleRedirect(params: Map<String, String>): List<AuthEvent> = withTimeout(20_000) {
        component.flowFactory.createDataProcessingFlow("oauth_flow").processData(params).toList()
    }

    @Test
    fun redirectCodeIsExchangedForTokensOfTheSignedInAccount() = runBlocking {
        val account = server.addAccount("kim@example.com", premium = true)

        val events = withTimeout(20_000) {
            component.flowFactory.createDataProcessingFlow("oauth_flow").processData(component.signIn(account.email)).first()
        }

        assertEquals(AuthEvent.FinishActivity, events)
        val token = component.oAuthTokenStore.getToken()
        assertEquals(account.id, server.accountOf(token.accessToken)?.id)
        val user = component.userInfoDataStore.getUserInfo()
        assertEquals(UserInfo.Source.EXCHANGE_TOKEN, user.source)
        assertTrue(user.isPremium)
    }

    @Test
    fun aRedirectWithAnotherStateOrAForgedCodeGetsNoTokens() = runBlocking {
        val account = server.addAccount("kim@example.com")
        val params = component.signIn(account.email)

        val wrongState = handleRedirect(params + ("state" to "other"))
        assertEquals(AuthEvent.CancelActivity, wrongState.last())

        component.loginManager.unifiedLoginExchangeToken("forged", "", isSignup = false)
        // only the anonymous token the exchange started from is stored
        assertTrue(server.accountOf(component.oAuthTokenStore.getToken().accessToken)!!.anonymous)
        assertTrue(component.loginManager.authErrorFlow.value != null)
    }
}
