package app.languages

import android.widget.EditText
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.startKeyboardOnEditor
import keyboard.input.KeyboardSessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The keyboard's language switch (spacebar swipe, globe key) on the service the manifest declares,
 * with two installed languages: it moves to the other language and back.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageSwitcherTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp

    @Test
    fun theSwitchMovesToTheNextInstalledLanguageAndBack() {
        (app.generatedComponent() as AppComponent).settingsManagerProvider.get().addLanguage("es-ES", 1f)
        startKeyboardOnEditor(app, EditText(app), listOf("en-US", "es-ES"))
        val session = KeyboardSessionManager.instance!!

        session.languageManager.switchNext()
        ShadowLooper.idleMainLooper()
        assertEquals("es-ES", session.configuration!!.currentLocale)

        session.languageManager.switchNext()
        ShadowLooper.idleMainLooper()
        assertEquals("en-US", session.configuration!!.currentLocale)
    }
}
