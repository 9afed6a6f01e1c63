/*
 * Links speech recognition to the keyboard's input connection. Starting a session creates or
 * reuses a SpeechRecognizer wired to SpeechInput's callback. When listening begins, the controller
 * records the selection and the characters on either side of it. Each text result then replaces
 * the composing region with spaced and capitalized text. A final result commits the text, tracks a
 * word count and ends listening, while errors, the recognizer's end and closing the panel tear the
 * session down and fade the panel out.
 */
package app.speech

import android.content.Context
import android.speech.SpeechRecognizer
import android.view.inputmethod.ExtractedTextRequest
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import theme.ThemeManager
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.speech.SpeechPanel
import com.wellaro.android.keyboard.R
import com.wellaro.infra.ext.logW
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import keyboard.input.CommitManager
import java.util.Locale

class VoiceTypingController(
  context: Context,
  val themeProvider: ThemeManager,
  private val composerHandler: CommitManager,
  private val gnarTracker: GnarTracker
) : SpeechInput.Listener,
  SpeechPanel.Listener {

  val context = context
  private val enabled = true

  /**
   * Absolute editor offsets captured at listening start; composingEnd moves after each result so
   * the next partial replaces the previous one.
   */
  private var composingStart = 0
  private var composingEnd = 0
  /**
   * One character on each side of the selection, captured at listening start and used for spacing
   * and capitalization.
   */
  private var textBeforeCursor = ""
  private var textAfterCursor = ""

  var panel: SpeechPanel? = null
  val speechPanel: SpeechPanel? get() = panel
  private var speechInput: SpeechInput = SpeechInput(this)
  var listener: SpeechPanel.Listener? = null

  private var language = "en-US"
  /**
   * Used only to capitalize the first letter and set from the language tag in applyConfiguration.
   */
  private var locale = Locale.getDefault()
  private var listening = false

  companion object {

    // no separating space is inserted next to these characters
    @JvmField
    val SENTENCE_PUNCTUATION = arrayOf('.', ',', '?', '!')

    // text following these characters starts with a capital letter
    @JvmField
    val TERMINAL_PUNCTUATION = arrayOf('.', '?', '!')
  }

  override fun onPanelClosed() {
    // stopListening destroys the recognizer first, then cancelRecognition resets the timer state
    // and fades the panel out.
    stopListening()
    listener?.onPanelClosed()
    cancelRecognition()
  }

  override fun onTextRecognized(text: String) {
  }

  override fun onListeningEnded() {
  }

  override fun onListeningStarted() {
  }

  override fun onListeningChanged(listening: Boolean) {
    if (listening) {
      KeyboardHelper.inputConnection?.let { ic ->
        val text = ic.getExtractedText(ExtractedTextRequest(), 0)

        if (text != null) {
          // Example: startOffset 100 and selectionStart 5 give composingStart 105.
          composingStart = text.startOffset + text.selectionStart
          composingEnd = text.startOffset + text.selectionEnd
          textBeforeCursor = ic.getTextBeforeCursor(1, 0).toString()
          textAfterCursor = ic.getTextAfterCursor(1, 0).toString()
        }
      }

      listener?.onListeningStarted()
    }

    setListening(listening)
  }

  override fun onError(message: String, canRetry: Boolean) {
    // An error ends the recognizer's session, retryable or not, so it is torn down while listening.
    if (listening) {
      val input = speechInput
      input.recognizer?.cancel()
      val callback = input.callback
      callback.timeoutJob?.dispose()
      callback.timeoutJob = null
      callback.errorPending = false
      setListening(false)
      panel?.onListeningStopped()
      listener?.onListeningEnded()
    }
  }

  override fun onRecognizerEnd() {
    listener?.onListeningEnded()
    setListening(false)
    panel?.onListeningStopped()
  }

  override fun onTextResults(results: ArrayList<String>?, partial: Boolean) {
    // Only the first hypothesis is used.
    val text = results?.let { it.firstOrNull() }
    if (text != null) {
      KeyboardHelper.inputConnection?.let { ic ->
        var newText = ""

        // separate the text from its neighbours and capitalize it at a sentence start
        if (text.isNotEmpty()) {
          val charBeforeEndsSentence = !textBeforeCursor.trim().isEmpty()
            && !SENTENCE_PUNCTUATION.contains(text.first())
          val charAfterEndsSentence = !textAfterCursor.trim().isEmpty()
            && !SENTENCE_PUNCTUATION.contains(textAfterCursor.last())

          val start = if (charBeforeEndsSentence) " " else ""

          // With nothing before the cursor, or with terminal punctuation there, the text passes
          // is capitalized in the current locale.
          val stringValue = if (textBeforeCursor.isEmpty() || TERMINAL_PUNCTUATION.contains(textBeforeCursor.last()))
            // Example: "." before the cursor and text "hello" give "Hello".
            text.replaceFirstChar { it.titlecase(locale) }
          else
            text

          val end = if (charAfterEndsSentence) " " else ""

          newText = start + stringValue + end
        }

        // Replaces whatever the previous result composed, starting again from composingStart.
        ic.setComposingRegion(composingStart, composingEnd)
        ic.setComposingText(newText, 1)

        listener?.onTextRecognized(text)

        // Example: composingStart 105 and newText " hi" give composingEnd 108, so the next partial
        // overwrites 105 to 108.
        composingEnd = composingStart + newText.length
      }
    }

    if (!partial) {
      text?.let {
        // Words are counted by splitting on single spaces, so "hello world" counts 2.
        gnarTracker.trackEvent(
          Event.VoiceTypingUsedEvent(
            it.split(" ").size
          )
        )
      }

      // Commits the composed text as final.
      KeyboardHelper.inputConnection?.finishComposingText()
      setListening(false)
      panel?.onListeningStopped()
      listener?.onListeningEnded()
    }
  }

  override fun onRmsChanged(value: Float) {
    panel?.rmsLevel = value
  }

  fun cancelRecognition() {
    // Cancels, but keeps the recognizer for reuse, and clears the timer state so no stale delayed
    // error or end fires later.
    val input = speechInput
    input.recognizer?.cancel()
    val callback = input.callback
    callback.timeoutJob?.dispose()
    callback.timeoutJob = null
    callback.errorPending = false
    // Animates from the current alpha down to 0.
    panel?.let {
      // fade the panel out
      val animator = it.alphaAnimator
      // Starts from the current alpha, so a fade that is still running continues without a jump.
      animator.setFloatValues(it.currentAlpha, 0f)
      animator.start()
      it.pulseAnimator.cancel()
    }
  }

  // toggles listening
  override fun onSpeakTapped() {
    if (listening) stopListening() else startListening()
  }

  fun setListening(value: Boolean) {
    listening = value
  }

  fun startListening() {
    panel?.let {
      setListening(true)

      val input = speechInput
      if (!SpeechRecognizer.isRecognitionAvailable(context.applicationContext)) {
        Toast.makeText(context, context.getString(R.string.voice_error), Toast.LENGTH_SHORT).show()
      } else {
        // The recognizer is reused across sessions until stopListening destroys it.
        if (input.recognizer == null) {
          val recognizer = SpeechRecognizer.createSpeechRecognizer(context.applicationContext)
          recognizer.setRecognitionListener(input.callback)
          input.recognizer = recognizer
        }
        // Resets the per-session flags so that the callback's guards start fresh.
        input.ready = false
        input.resultDelivered = false
        val callback = input.callback
        callback.timeoutJob?.dispose()
        callback.timeoutJob = null
        callback.errorPending = false
        // startListening can throw SecurityException, which is logged and shown as a toast.
        try {
          input.recognizer?.startListening(SpeechInput.createIntent(context, language))
        } catch (e: SecurityException) {
          input.logW(e.message ?: "", e)
          Toast.makeText(context, context.getString(R.string.voice_3rd_party_error), Toast.LENGTH_SHORT).show()
        }
      }
      (it.findCachedView(R.id.speakButton) as AppCompatImageView).alpha = 1f
    }
  }

  /** Whether the device has a speech recognizer. */
  val isInputAvailable: Boolean
    get() = SpeechRecognizer.isRecognitionAvailable(context.applicationContext)

  /** Stops listening and fades the panel out. */
  fun dismiss() {
    stopListening()
    cancelRecognition()
  }

  fun stopListening() {
    val input = speechInput
    input.recognizer?.stopListening()
    input.recognizer?.destroy()
    // Cleared so that the next startListening creates a new recognizer.
    input.recognizer = null
    val callback = input.callback
    callback.timeoutJob?.dispose()
    callback.timeoutJob = null
    callback.errorPending = false
    setListening(false)
    panel?.onListeningStopped()
  }

  fun applyConfiguration(configuration: KeyboardConfiguration) {
    language = configuration.currentLocale
    // Example: "en-US" gives Locale("en").
    locale = Locale(language.substringBefore("-"))
    panel?.apply {
      textPaint.setTextSize(
        KeyboardHelper.midFontSize
      )
      postInvalidate()
    }
  }
}
