/*
 * Stores the inline-alert subset of received suggestions, reports the visible count, refreshes the
 * alerts, then stops the ALERT_DISPLAY trace.
 */
package app.alerts

import com.wellaro.sdk.WellaroSuggestions

internal fun AlertsManager.suggestionReceived(suggestionsLocal: WellaroSuggestions) {
  suggestions = suggestionsLocal.inlineAlertSuggestions
  sessionDataCollector.onAlertsReceived(suggestionsLocal.visibleAlertsCount)
  refreshInlineAlerts()
  performanceMonitor.stopTrace("ALERT_DISPLAY")
}
