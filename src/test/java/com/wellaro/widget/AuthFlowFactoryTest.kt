package com.wellaro.widget

import android.net.Uri
import android.os.Looper
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.auth.login.AuthEvent
import com.wellaro.auth.login.AuthViewModel
import com.wellaro.auth.server.AuthServer
import endpoint.ServerType
import environment.EnvironmentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The login screen's view model over the application component's auth flow factory: the login flow
 * opens the sign-in page of the auth server, and the redirect's code is exchanged for tokens.
 */
@RunWith(RobolectricTestRunner::class)
class AuthFlowFactoryTest {
    private val server = AuthServer().start()
    private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
    private val collector = CoroutineScope(Dispatchers.Main.immediate)
    private val events = mutableListOf<AuthEvent>()

    init {
        EnvironmentProvider.localBaseUrl = server.baseUrl
        EnvironmentProvider.environment.value = ServerType.LOCAL
    }

    @After
    fun tearDown() {
        collector.cancel()
        server.stop()
        EnvironmentProvider.environment.value = ServerType.PROD
    }

    private fun <T> await(pick: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            synchronized(events) { pick() }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out; events: $events")
    }

    @Test
    fun theLoginFlowOpensTheSignInPageAndTheRedirectCodeIsExchangedForTokens() {
        val account = server.addAccount("kim@example.com", premium = true)
        val viewModel = AuthViewModel(component.authFlowFactoryProvider.get(), component.sumoLogicTrackerProvider.get())
        viewModel.getAuthEventsFlow().onEach { synchronized(events) { events += it } }.launchIn(collector)

        viewModel.flowType = "login_flow"
        val launch = await { events.filterIsInstance<AuthEvent.LaunchCustomTabs>().firstOrNull() }
        assertEquals(Uri.parse(server.baseUrl).host, launch.url.host)

        // the browser: the user signs in on the page, the server redirects to the app with a code
        val page = launch.url.newBuilder().addQueryParameter("login_hint", account.email).build()
        val location = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
        val redirect = Uri.parse(location)
        viewModel.setData(location, redirect.queryParameterNames.associateWith { redirect.getQueryParameter(it)!! })

        await { events.firstOrNull { it == AuthEvent.FinishActivity } }
        val token = runBlocking { (component.oAuthTokenStoreProvider.get() as com.wellaro.auth.repository.OAuthTokenStore).getToken() }
        assertEquals(account.id, server.accountOf(token.accessToken)?.id)
        assertTrue(events.none { it is AuthEvent.ErrorEvent })
    }
}
