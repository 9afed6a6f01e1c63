package com.wellaro.android.keyboard.setup

import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.wellaro.android.keyboard.LocalTracking
import com.wellaro.android.keyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The legacy setup wizard as the manifest declares it: with the keyboard not enabled it opens at
 * the enable step, whose button takes the user to the system's input method settings; once the
 * keyboard is enabled there the wizard comes back at the switch step, whose button opens the
 * input method picker; once the keyboard is picked it shows the theme step, and its continue
 * button the last page.
 */
@RunWith(RobolectricTestRunner::class)
class SetupWizardActivityTest {
    @get:Rule
    val localTracking = LocalTracking()

    private val app = RuntimeEnvironment.getApplication()
    private val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private val keyboard = InputMethodInfo(app.packageName, "com.wellaro.android.keyboard.LatinIME", "Keyboard", null)

    @Test
    fun theWizardStepsFromEnablingToItsLastPageOnceTheKeyboardIsEnabledAndPicked() {
        val wizard = Robolectric.buildActivity(WellaroKeyboardSetupWizardActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val step = wizard.supportFragmentManager.findFragmentById(R.id.setup_fragments_container)
        assertTrue(step is WellaroKeyboardSetupStep3Fragment)
        step!!.requireView().findViewById<Button>(R.id.enable_in_settings_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(wizard).nextStartedActivity.action)

        shadowOf(imm).setEnabledInputMethodInfoList(listOf(keyboard))
        ShadowLooper.idleMainLooper(WellaroKeyboardSetupWizardActivity.POLL_IME_DELAY_MILLIS.toLong(), TimeUnit.MILLISECONDS)
        val back = Robolectric.buildActivity(WellaroKeyboardSetupWizardActivity::class.java, shadowOf(wizard).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        back.get().findViewById<Button>(R.id.switch_input_method_button).performClick()
        ShadowLooper.idleMainLooper()

        // The system's input method picker takes the window focus; the keyboard picked, it gives it back.
        back.windowFocusChanged(false)
        ShadowLooper.idleMainLooper()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.id)
        back.windowFocusChanged(true)
        ShadowLooper.idleMainLooper()

        assertEquals("Theme", back.get().findViewById<TextView>(R.id.theme_title).text)
        back.get().findViewById<Button>(R.id.btn_continue_with_light_theme).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(back.get().supportFragmentManager.findFragmentById(R.id.setup_fragments_container) is WellaroKeyboardSetupStep8Fragment)
    }
}
