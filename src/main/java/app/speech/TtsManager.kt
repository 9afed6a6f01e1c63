/*
 * Speaks words through a TextToSpeech engine one at a time. While an utterance plays, new words
 * wait in a queue, and the engine's done callback speaks the next one. The engine is rebuilt by
 * updateConfiguration through CreateTtsAction, and onInit sets its language. The queue and the
 * speaking flag share this manager's monitor, held by the @Synchronized methods and by the
 * listener's synchronized blocks.
 */
package app.speech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.LinkedList
import java.util.Locale
import java.util.UUID

class TtsManager(val context: Context) : TextToSpeech.OnInitListener {

  var tts: TextToSpeech? = null
  var locale: Locale? = null
  /**
   * True from speakNow until the engine reports done or error; it decides whether speak queues a
   * word or plays it.
   */
  private var speaking = false

  private val queue = LinkedList<String>()
  /**
   * The cap is applied only when speak is called with throwAway false.
   */
  private var maxQueueSize = 1

  private val utteranceListener = object : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {
    }

    override fun onDone(utteranceId: String?) {
      // The engine calls back on its own thread, so this locks the same monitor as the
      // @Synchronized methods.
      synchronized(this@TtsManager) {
        speaking = false
        // Plays the next waiting word; with an empty queue, speaking stays false.
        queue.poll()?.let(::speakNow)
      }
    }

    override fun onError(utteranceId: String?) {
      synchronized(this@TtsManager) {
        queue.clear()
        speaking = false
      }
    }
  }

  @Synchronized
  fun shutdown() {
    tts?.stop()
    tts?.shutdown()
    tts = null
    locale = null
    queue.clear()
    speaking = false
  }

  /**
   * Text-to-speech off shuts the engine down. On, it keeps at most maxQueuedUtterances waiting
   * words and (re)creates the engine when there is none or the locale changed.
   */
  fun updateConfiguration(enabled: Boolean, locale: String, maxQueuedUtterances: Int) {
    maxQueueSize = maxQueuedUtterances
    if (!enabled) {
      shutdown()
    } else if (tts == null || this.locale != Locale(locale)) {
      shutdown()
      CreateTtsAction(this, locale).invoke()
    }
  }

  @Synchronized
  fun speak(word: String, throwAway: Boolean = false) {
    if (speaking) {
      // With maxQueueSize 1 and queue ["a"], speak("b") drops "a" and leaves ["b"]; with throwAway
      // true, both are kept.
      if (!throwAway && queue.size >= maxQueueSize) {
        queue.poll()
      }

      queue.add(word)
    } else {
      speakNow(word)
    }
  }

  /** Speaks [word] at once; called under this manager's lock. */
  private fun speakNow(word: String) {
    try {
      speaking = true
      // Each call gets a new utterance id so that the progress listener receives onDone and
      // onError for it.
      tts?.speak(word, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString())
    } catch (e: Exception) {
      queue.clear()
      speaking = false
    }
  }

  override fun onInit(status: Int) {
    if (status == TextToSpeech.SUCCESS && tts != null && locale != null) {
      val result = tts?.isLanguageAvailable(locale)
      val available = result == TextToSpeech.LANG_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_AVAILABLE

      // Language, country or variant availability is accepted; otherwise shutdown nulls tts, and
      // the listener call below does nothing.
      if (available || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
        tts?.language = locale
      } else {
        shutdown()
      }

      tts?.setOnUtteranceProgressListener(utteranceListener)
    }
  }
}
