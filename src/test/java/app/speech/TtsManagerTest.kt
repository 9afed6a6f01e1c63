package app.speech

import app.inject.AppComponent
import com.wellaro.WellaroApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** Text to speech as the keyboard session configures it, from the application's graph. */
@RunWith(RobolectricTestRunner::class)
class TtsManagerTest {
    private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent

    @Test
    fun onCreatesTheEngineForTheLocaleAndOffShutsItDown() {
        val tts = component.ttsManagerProvider.get()
        assertSame(tts, component.ttsManagerProvider.get())

        tts.updateConfiguration(true, "de", 2)
        val engine = tts.tts
        assertNotNull(engine)
        assertEquals(Locale("de"), tts.locale)

        // Same locale again: the running engine is kept.
        tts.updateConfiguration(true, "de", 2)
        assertSame(engine, tts.tts)

        // Another locale: a new engine.
        tts.updateConfiguration(true, "fr", 2)
        assertEquals(Locale("fr"), tts.locale)

        tts.updateConfiguration(false, "fr", 2)
        assertNull(tts.tts)
        assertNull(tts.locale)
    }
}
