/*
 * Invoking this ends the delegate's gnar monitor session.
 */
package app.keyboard

class FinishInputEndMonitorSession(private val delegate: KeyboardServiceDelegate) {

  suspend operator fun invoke() {
    delegate.gnarMonitor.onSessionEnd()
  }
}
