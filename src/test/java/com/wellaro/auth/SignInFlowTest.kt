package com.wellaro.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.R
import com.wellaro.auth.login.WellaroActivity
import com.wellaro.auth.login.WellaroSchemeHandlerActivity
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.server.AuthServer
import com.wellaro.host.SplashActivity
import com.wellaro.host.login.LoginActivity
import com.wellaro.host.setup.SetupActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.host.welcome.WelcomeActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Sign-in as a new user meets it from the launcher: splash, welcome, the login screen's email
 * sign-in in the browser tab, the redirect back; then the signed-in state that the router reads.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    private val server = AuthServer().start()
    private val component = appComponentOn(server)
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val authManager get() = component.authManagerProvider.get() as AuthManager

    @After
    fun tearDown() {
        server.stop()
        resetEnvironment()
    }

    /** The launcher, then the welcome screen's continue: returns the screen the router opens. */
    private fun launchPastWelcome(): Intent {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val welcomeIntent = shadowOf(splash).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, welcomeIntent.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, welcomeIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        welcome.findViewById<Button>(R.id.screens_welcome_continue).performClick()
        var next: Intent? = null
        untilOnMainLooper { shadowOf(welcome).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Signs [email] in through the login screen's web sign-in; returns the screen it opens next. */
    private fun signInOnTheLoginScreen(loginIntent: Intent, email: String): Intent {
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        login.findViewById<CheckBox>(R.id.signup_checkbox).isChecked = true
        login.findViewById<Button>(R.id.fb_login_button).performClick()
        val web = Robolectric.buildActivity(WellaroActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent).setup()

        // The browser tab opens the sign-in page; the user signs in and the page redirects.
        var tab: Intent? = null
        untilOnMainLooper { shadowOf(web.get()).nextStartedActivityForResult?.intent?.also { tab = it } != null }
        assertEquals(Intent.ACTION_VIEW, tab!!.action)
        val page = tab.data!!.buildUpon().appendQueryParameter("login_hint", email).build().toString()
        val location = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
        val handler = Robolectric.buildActivity(
            WellaroSchemeHandlerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(location)),
        ).setup().get()
        web.newIntent(shadowOf(handler).nextStartedActivity)

        untilOnMainLooper(1000) { web.get().isFinishing && login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(web.get()).resultCode)
        return shadowOf(login).nextStartedActivity
    }

    @Test
    fun aWebSignInSignsTheUserInAndARelaunchGoesPastLogin() {
        val account = server.addAccount("kim@example.com", premium = true)

        val loginIntent = launchPastWelcome()
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)
        // One anonymous login at a fresh start.
        assertEquals(1, server.requests.count { it.requestUrl!!.encodedPath == "/v3/user/oranonymous" })

        val next = signInOnTheLoginScreen(loginIntent, account.email)
        assertEquals(SetupActivity::class.java.name, next.component!!.className)
        assertTrue(authManager.isLoggedIn && authManager.isPremium)
        assertEquals(account.id, authManager.userInfoFlow.value!!.id)

        assertEquals(SetupActivity::class.java.name, launchPastWelcome().component!!.className)
    }

    @Test
    fun logoutRevokesTheSessionAndTheNextLaunchGoesToLogin() {
        val account = server.addAccount("kim@example.com")
        signInOnTheLoginScreen(launchPastWelcome(), account.email)
        val signedIn = component.oAuthTokenStore.let { kotlinx.coroutines.runBlocking { it.getToken() } }

        var done = false
        authManager.logout { done = true }
        untilOnMainLooper(1000) { done }

        assertFalse(server.isRefreshTokenActive(signedIn.refreshToken))
        kotlinx.coroutines.runBlocking {
            assertTrue(server.accountOf(component.oAuthTokenStore.getToken().accessToken)!!.anonymous)
            assertTrue(component.userInfoDataStore.getUserInfo().isAnonymous)
        }
        assertFalse(authManager.isLoggedIn)
        assertEquals(LoginActivity::class.java.name, launchPastWelcome().component!!.className)
    }
}
