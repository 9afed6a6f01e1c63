package com.wellaro.android.keyboard.setup

import android.provider.Settings
import android.widget.Button
import com.wellaro.android.keyboard.LocalTracking
import com.wellaro.android.keyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The legacy setup wizard as the manifest declares it: with the keyboard not enabled it opens at
 * the enable step, whose button takes the user to the system's input method settings.
 */
@RunWith(RobolectricTestRunner::class)
class SetupWizardActivityTest {
    @get:Rule
    val localTracking = LocalTracking()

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
