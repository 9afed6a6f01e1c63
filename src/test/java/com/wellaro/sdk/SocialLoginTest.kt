package com.wellaro.sdk

import androidx.activity.ComponentActivity
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.sdk.login.GoogleLoginActivityResultHandler
import com.wellaro.sdk.login.GoogleLoginManager
import com.wellaro.sdk.login.LoginDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/**
 * Google sign-in from the login screen with nobody signed in to Google: the sign-in opens Google's
 * account picker, and a result without an account signs nobody up.
 */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {

    @Test
    fun signInWithoutAGoogleAccountOpensThePickerAndSignsNobodyUp() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
        val authManager = component.authManagerProvider.get()
        val dataStore = LoginDataStore(activity)
        val login = GoogleLoginManager(
            object : ContainerIdProvider { override val containerId = "container-1" },
            dataStore, authManager, GoogleLoginActivityResultHandler(activity), activity
        )
        login.register()

        login.performSignIn()
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(activity).nextStartedActivityForResult.intent.action)

        login.registerFinished(android.content.Intent())
        assertFalse(dataStore.isFromAndroid)
        assertFalse(authManager.isLoggedIn)
    }
}
