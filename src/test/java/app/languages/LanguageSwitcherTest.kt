package app.languages

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.LatinIME
import keyboard.input.KeyboardSessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The keyboard's language switch (spacebar swipe, globe key) on the service the manifest declares,
 * with two installed languages: it moves to the other language and back.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageSwitcherTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp

    @Test
    fun theSwitchMovesToTheNextInstalledLanguageAndBack() {
        for (locale in listOf("en-US", "es-ES")) {
            File(app.filesDir, "Resources").apply { mkdirs() }
                .resolve("resourceArchive-$locale.jet").writeText("version=1\nlayouts=QWERTY\n")
        }
        (app.generatedComponent() as AppComponent).settingsDataProvider.get().addLanguage("es-ES", 1f)
        val editor = EditText(app)
        val service = Robolectric.buildService(LatinIME::class.java).create().get()
        val info = EditorInfo()
        service.temporaryInputConnection = editor.onCreateInputConnection(info)
        service.onStartInput(info, false)
        service.setInputView(service.onCreateInputView())
        service.onStartInputView(info, false)
        ShadowLooper.idleMainLooper()
        val session = KeyboardSessionManager.instance!!

        session.languageManager.switchNext()
        ShadowLooper.idleMainLooper()
        assertEquals("es-ES", session.configuration!!.currentLocale)

        session.languageManager.switchNext()
        ShadowLooper.idleMainLooper()
        assertEquals("en-US", session.configuration!!.currentLocale)
    }
}
