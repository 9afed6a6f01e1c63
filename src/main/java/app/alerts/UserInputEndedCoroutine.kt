/*
 * Replays one refresh that was postponed while the user typed.
 */
package app.alerts

internal fun AlertsManager.userInputEnded() {
  if (hasPendingUpdate) {
    hasPendingUpdate = false
    refreshInlineAlerts(typingEnded = true)
  }
}
