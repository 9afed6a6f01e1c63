package dictionary.local

import app.inject.AppComponent
import com.wellaro.WellaroApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The user's own words, kept per locale, as the app graph hands them to the keyboard and the host. */
@RunWith(RobolectricTestRunner::class)
class UserDictionaryTest {
    @Test
    fun wordsAreKeptPerLocaleAndReadBackAfterARestart() {
        val app = RuntimeEnvironment.getApplication() as WellaroApp
        val graph = app.generatedComponent() as AppComponent
        val dictionary = graph.userDictionaryProvider.get()

        dictionary.addWord("en-US", "Wellaro")
        dictionary.addWord("en-US", "kbd")
        dictionary.addWord("de-DE", "Tastatur")
        shadowOf(Looper.getMainLooper()).idle()

        val restarted = UserDictionary(app)
        assertEquals(setOf("Wellaro", "kbd"), restarted.getWords("en-US"))
        assertEquals(setOf("Tastatur"), restarted.getWords("de-DE"))
        assertEquals(emptySet<String>(), restarted.getWords("fr-FR"))
    }
}
