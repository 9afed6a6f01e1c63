package com.wellaro.android.keyboard.setup

import android.provider.Settings
import android.widget.Button
import com.wellaro.android.keyboard.R
import com.wellaro.stubs.tracking.TrackingServer
import endpoint.ServerType
import environment.EnvironmentProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import javax.net.ssl.HttpsURLConnection

/**
 * The legacy setup wizard as the manifest declares it: with the keyboard not enabled it opens at
 * the enable step, whose button takes the user to the system's input method settings.
 */
@RunWith(RobolectricTestRunner::class)
class SetupWizardActivityTest {
    private val tracking = TrackingServer(tls = true)
    private val defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    @Before
    fun pointTheEventsAtTheLocalServer() {
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = tracking.baseUrl + "/"
        HttpsURLConnection.setDefaultSSLSocketFactory(tracking.clientSocketFactory)
    }

    @After
    fun stopTheServer() {
        tracking.close()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory)
        EnvironmentProvider.environment.value = ServerType.PROD
    }

    @Test
    fun aKeyboardNotEnabledOpensTheEnableStepWhichLeadsToTheInputSettings() {
        val wizard = Robolectric.buildActivity(WellaroKeyboardSetupWizardActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val step = wizard.supportFragmentManager.findFragmentById(R.id.setup_fragments_container)
        assertTrue(step is WellaroKeyboardSetupStep3Fragment)
        step!!.requireView().findViewById<Button>(R.id.enable_in_settings_button).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(wizard).nextStartedActivity.action)
    }
}
