package app.speech

import io.reactivex.observers.DisposableObserver

/**
 * Runs the delayed action of a recognition session when its timer fires; the timer then no longer
 * counts as pending.
 */
class TimeoutObserver(
  private val callback: SpeechInput.RecognitionCallback,
  private val input: SpeechInput,
  private val action: () -> Unit
) : DisposableObserver<Long>() {

  override fun onNext(value: Long) {
    if (callback.timeoutJob === this) {
      callback.timeoutJob = null
    }
    action()
  }

  override fun onError(e: Throwable) {}

  override fun onComplete() {}
}
