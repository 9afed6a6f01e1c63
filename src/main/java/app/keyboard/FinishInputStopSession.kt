/*
 * Publishes StopWellaroSession to the IME state notifier, then stops the Wellaro session
 * controller.
 */
package app.keyboard

import com.wellaro.infra.lifecycle.ImeEvent

class FinishInputStopSession(private val delegate: KeyboardServiceDelegate) {
  suspend operator fun invoke() {
    delegate.imeStateNotifier.notify(ImeEvent.StopWellaroSession)

    delegate.wellaroSession.stop()
  }
}
