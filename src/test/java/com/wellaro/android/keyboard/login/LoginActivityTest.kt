package com.wellaro.android.keyboard.login

import android.view.ViewGroup
import android.widget.EditText
import com.wellaro.auth.AuthManager
import com.wellaro.auth.server.AuthServer
import com.wellaro.host.untilOnMainLooper
import endpoint.ServerType
import environment.EnvironmentProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import javax.net.ssl.HttpsURLConnection

/**
 * The legacy email sign-in as the manifest declares it, against the auth replacement (the legacy
 * client speaks HTTPS only): the right password signs the user in and closes the form, a wrong one
 * leaves the form open with the server's reason and nobody signed in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = AuthServer().start(tls = true)
    private val defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    @Before
    fun pointTheClientAtTheLocalServer() {
        EnvironmentProvider.localBaseUrl = server.baseUrl
        EnvironmentProvider.environment.value = ServerType.LOCAL
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSocketFactory)
        server.addAccount("kim@example.com", password = "s3cret")
    }

    @After
    fun stopTheServer() {
        server.stop()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory)
        EnvironmentProvider.environment.value = ServerType.PROD
    }

    private fun submit(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val form = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (form.getChildAt(0) as EditText).setText(email)
        (form.getChildAt(1) as EditText).setText(password)
        form.getChildAt(2).performClick()
        return activity
    }

    @Test
    fun theRightPasswordSignsTheUserInAndClosesTheForm() {
        val activity = submit("kim@example.com", "s3cret")
        untilOnMainLooper { activity.isFinishing }

        val auth = AuthManager.getInstance(activity)
        assertTrue(auth.isLoggedIn)
        assertEquals("kim@example.com", auth.email)
    }

    @Test
    fun aPasswordWithAccentedLettersSignsTheUserIn() {
        server.addAccount("ana@example.com", password = "contraseña")
        val activity = submit("ana@example.com", "contraseña")
        untilOnMainLooper { activity.isFinishing }

        assertTrue(AuthManager.getInstance(activity).isLoggedIn)
    }

    @Test
    fun aWrongPasswordKeepsTheFormWithTheServersReason() {
        val activity = submit("kim@example.com", "guess")
        untilOnMainLooper { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("INVALID_CREDENTIALS", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(AuthManager.getInstance(activity).isLoggedIn)
    }
}
