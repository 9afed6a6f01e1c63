/*
 * Sets the owner's locale from the tag, then builds a TextToSpeech engine that reports its init to
 * the owner.
 */
package app.speech

import android.speech.tts.TextToSpeech
import java.util.Locale

class CreateTtsAction(private val owner: TtsManager, private val locale: String) : Function0<Unit> {
  override fun invoke() {
    owner.locale = Locale(locale)
    owner.tts = TextToSpeech(owner.context, owner)
  }
}
