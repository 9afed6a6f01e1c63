package app.speech

import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.widget.EditText
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.host.untilOnMainLooper
import keyboard.input.KeyboardSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSpeechRecognizer

/**
 * Voice typing on the keyboard the manifest declares: the speech panel's recognizer hears a phrase,
 * which is written into the editor, capitalized at the start of the field.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceTypingTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp

    /** Starts the keyboard on [editor] with a recognizer installed, and starts listening until it is ready. */
    private fun listenOnKeyboard(editor: EditText): ShadowSpeechRecognizer {
        val service = ComponentName("org.example.speech", "org.example.speech.Recognizer")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        startKeyboardOnEditor(app, editor)
        KeyboardSessionManager.instance!!.speechManager.startListening()
        val recognizer = Shadow.extract<ShadowSpeechRecognizer>(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnReadyForSpeech(Bundle())
        return recognizer
    }

    @Test
    fun aRecognizedPhraseIsWrittenIntoTheEditor() {
        val editor = EditText(app)
        val recognizer = listenOnKeyboard(editor)
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("hello there"))
        })
        ShadowLooper.idleMainLooper()

        assertEquals("Hello there", editor.text.toString())
    }

    @Test
    fun aTapOnceTheRecognizerIsReadyStopsListening() {
        val recognizer = listenOnKeyboard(EditText(app))
        val speech = KeyboardSessionManager.instance!!.speechManager
        speech.panel!!.findCachedView(R.id.speakButton)!!.performClick()

        assertTrue(recognizer.isDestroyed)
    }

    @Test
    fun aNetworkErrorEndsListening() {
        val recognizer = listenOnKeyboard(EditText(app))
        val speech = KeyboardSessionManager.instance!!.speechManager
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NETWORK)

        // The speak button dims back once listening has stopped.
        val speak = speech.panel!!.findCachedView(R.id.speakButton)!!
        untilOnMainLooper { speak.alpha == 0.6f }
    }
}
