package com.wellaro.auth

import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.token.TokenRefresher
import com.wellaro.auth.token.interceptor.AuthHeadersInterceptor
import com.wellaro.auth.token.interceptor.TokenRefresherInterceptor
import com.wellaro.auth.token.repo.PrefsTokenRepository
import com.wellaro.auth.user.PrefsUserRepository
import com.wellaro.auth.utils.CookiesExtractor
import com.wellaro.auth.di.GrauthApiModule
import com.wellaro.auth.headers.auth.CommonHeadersContributor
import com.wellaro.auth.interceptor.CommonHeadersInterceptor
import com.wellaro.infra.di.JsonModule
import com.wellaro.infra.network.OkHttpClientBuilder
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private val server = AuthServer().start()
    private val base = AuthTestGraph(RuntimeEnvironment.getApplication(), server)
    private val graph = FullAuthGraph(base)

    @After
    fun tearDown() {
        base.close()
        server.stop()
    }

    @Test
    fun expiredTokenIsRefreshedAndAnExpiredRefreshTokenEngagesRelogin() = runBlocking {
        val anon = graph.tokenProvider.provide()
        base.userPrefsDataStore.setMigratedToOAuth(true)
        // the stored token expires: the next provide() refreshes it at the server
        base.oAuthTokenStore.update(anon.copy(expiresAtMillis = 1))
        val refreshed = graph.tokenProvider.provide()
        assertNotEquals(anon.accessToken, refreshed.accessToken)
        assertEquals(refreshed, base.oAuthTokenStore.getToken())
        assertTrue(server.accountOf(refreshed.accessToken) != null)

        // a refresh token the server has let expire is refused: relogin, no token
        base.userInfoDataStore.update(base.userInfoDataStore.getUserInfo().copy(isAnonymous = false))
        base.oAuthTokenStore.update(refreshed.copy(expiresAtMillis = 1))
        server.nowMs += TimeUnit.DAYS.toMillis(60)
        assertEquals(OAuthTokenPojo.EMPTY, graph.tokenProvider.provide())
        assertTrue(graph.reloginTracker.isEngaged.value)
    }

    @Test
    fun interceptorsRenewGrauthTokensBeforeARequestAndSendThem() {
        val context = base.context
        val tokenRepository = PrefsTokenRepository(context)
        val tokenApi = GrauthApiModule().provideTokenApi(
            OkHttpClientBuilder(base.managedMode), Optional.empty(),
            CommonHeadersInterceptor(CommonHeadersContributor(base.containerIdProvider, base.clientData)),
            JsonModule().provideJson(),
        )
        val refresher = TokenRefresher(context, PrefsUserRepository(context, tokenRepository), tokenApi, tokenRepository, CookiesExtractor())
        val client = OkHttpClient.Builder()
            .addInterceptor(TokenRefresherInterceptor(refresher))
            .addInterceptor(AuthHeadersInterceptor(tokenRepository))
            .build()

        val response = client.newCall(
            Request.Builder().url(server.baseUrl + "v3/user/oranonymous").header("X-CSRF-Token", "x").build()
        ).execute()

        assertEquals(200, response.code)
        val grauth = tokenRepository.authData!!.grauth
        assertTrue(server.requests.last().getHeader("Cookie")!!.contains(grauth))
        assertEquals(0, refresher.refreshFailCount)
    }
}
