package com.wellaro.android.keyboard.settings

import android.content.DialogInterface
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.LocalTracking
import com.wellaro.android.keyboard.inputlogic.InputLogicImpl
import com.wellaro.android.keyboard.inputlogic.MspellInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The legacy settings tabs as the manifest declares them: a switch turned off is stored in the
 * default preferences the legacy Settings loads, and confirming the personalization reset makes
 * the spell engine forget the words the user added.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTabActivityTest {
    @get:Rule
    val localTracking = LocalTracking()

    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val engine = (app.generatedComponent() as AppComponent).spellEngineProvider.get()

    private fun correctionsOf(text: String) =
        engine.checkText(text, text.length, true, false, false).map { it.replacementText }

    @Test
    fun turningPersonalizationOffIsStoredAndTheResetReachesTheSpellEngine() {
        MspellInterface.getInstance(app).initialize()
        InputLogicImpl.addToDictionary("teh")
        assertTrue(correctionsOf("I saw teh").isEmpty())
        Robolectric.buildActivity(SettingsTabActivity::class.java).setup()

        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(Settings.PREF_PERSONALIZATION_ENABLED, false).commit()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        Settings.getInstance().loadSettings()
        assertFalse(Settings.getInstance().current.mPersonalizationEnabled)
        assertEquals(listOf("the"), correctionsOf("I saw teh"))
    }
}
