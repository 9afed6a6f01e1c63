/*
 * Turns Android SpeechRecognizer callbacks into calls on a Listener. The owner creates the
 * recognizer, attaches the inner callback, and resets the ready, resultDelivered and timer state
 * before each session. Errors are reported after a delay, and the end of speech is sometimes
 * reported after a delay. Both go through one RxJava timer that each new schedule or a final
 * result disposes. The companion builds the recognizer intent.
 */
package app.speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SpeechInput(val listener: Listener) {

  /**
   * Created, cancelled, destroyed and cleared by the owner; stays null until the first start and
   * again after a stop.
   */
  var recognizer: SpeechRecognizer? = null
  val callback: RecognitionCallback = RecognitionCallback()
  /**
   * Set by onReadyForSpeech and reset to false by the owner before each start; until it is set,
   * no-match errors are dropped.
   */
  var ready = false
  /**
   * Set by the first final result, after which later final results and all errors are ignored
   * until the owner resets it.
   */
  var resultDelivered = false

  interface Listener {
    fun onListeningChanged(listening: Boolean)
    fun onError(message: String, canRetry: Boolean)
    fun onRecognizerEnd()
    fun onTextResults(results: ArrayList<String>?, partial: Boolean)
    fun onRmsChanged(value: Float)
  }

  inner class RecognitionCallback : RecognitionListener {

    /**
     * The one pending delayed action; scheduling another disposes it first, and a final result
     * disposes it so a delayed error or end never follows the result.
     */
    var timeoutJob: Disposable? = null
    /**
     * Set once an error is scheduled, so later errors in the same session are dropped until the
     * owner clears it.
     */
    var errorPending = false

    override fun onReadyForSpeech(params: Bundle?) {
      ready = true
      // Reports listening as soon as the recognizer is ready.
      listener.onListeningChanged(true)
    }

    override fun onBeginningOfSpeech() {
      listener.onListeningChanged(true)
    }

    override fun onRmsChanged(rmsdB: Float) {
      listener.onRmsChanged(rmsdB)
    }

    override fun onBufferReceived(buffer: ByteArray) {
    }

    override fun onEndOfSpeech() {
      // A timer that is still pending counts as still listening; with no result yet and nothing
      // pending, the end is reported after 5000 ms, otherwise at once.
      val stillListening = timeoutJob != null && !timeoutJob!!.isDisposed
      if (!resultDelivered && !stillListening) {
        // wait a while for the final results before reporting the end
        scheduleAction(5000, listener::onRecognizerEnd)
      } else {
        listener.onRecognizerEnd()
      }
    }

    override fun onError(error: Int) {
      if (!ready && error == SpeechRecognizer.ERROR_NO_MATCH) {
        // a "no match" reported before the recognizer is ready is ignored
        return
      }

      // Only the first error of a session is handled, and none once a final result has arrived.
      if (resultDelivered || errorPending) {
        return
      }

      errorPending = true

      // The message is built and sent 500 ms later on the main thread; a final result in that
      // window disposes the timer and the error is never reported.
      scheduleAction(500) {
        val message = when (error) {
          SpeechRecognizer.ERROR_AUDIO -> "Audio recording error"
          SpeechRecognizer.ERROR_CLIENT -> "Client side error"
          SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permissions"
          SpeechRecognizer.ERROR_NETWORK -> "Network error"
          SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network timeout"
          SpeechRecognizer.ERROR_NO_MATCH -> "No match"
          SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "RecognitionService busy"
          SpeechRecognizer.ERROR_SERVER -> "Error from server"
          SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No speech input"
          else -> "Unknown error"
        }
        // Only network, network-timeout and server errors are offered as retryable.
        val retry = error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT
          || error == SpeechRecognizer.ERROR_NETWORK
          || error == SpeechRecognizer.ERROR_SERVER
        listener.onError(message, retry)
      }
    }

    override fun onResults(results: Bundle) {
      timeoutJob?.dispose()

      if (!resultDelivered) {
        resultDelivered = true
        // The list can be null, and the listener then receives null.
        val list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        listener.onTextResults(list, false)
      }
    }

    override fun onPartialResults(partialResults: Bundle) {
      val list = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
      // Partial results are forwarded every time, with no resultDelivered check.
      listener.onTextResults(list, true)
    }

    override fun onEvent(eventType: Int, params: Bundle) {
    }

    fun scheduleAction(delay: Long, action: () -> Unit) {
      timeoutJob?.dispose()
      // Waits on the computation scheduler and delivers on the main thread; a negative delay is
      // clamped to 0, so -1 runs the action at once.
      timeoutJob = Observable.timer(
        Math.max(delay, 0),
        TimeUnit.MILLISECONDS,
        Schedulers.computation()
      )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(
          TimeoutObserver(
            this@RecognitionCallback,
            this@SpeechInput,
            action
          )
        )
    }
  }

  companion object {

    @JvmStatic
    fun createIntent(
      context: Context,
      language: String
    ): Intent {
      // Free-form model in the given language with partial results on; only one hypothesis is
      // asked for, and the consumer reads just the first.
      return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
      }
    }
  }
}
