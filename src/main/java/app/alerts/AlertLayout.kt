package app.alerts

import app.alerts.AlertChangeType.ADD
import app.alerts.AlertChangeType.APPLIED
import app.alerts.AlertChangeType.NONE
import app.alerts.AlertChangeType.REMOVE
import com.wellaro.sdk.WellaroSuggestion
import com.wellaro.sdk.WellaroSuggestions
import com.wellaro.sdk.core.alerts.AlertEvent

/** No alert, one card, or two stacked cards (more alerts stay behind the second card). */
val WellaroSuggestions.alertLayoutMode: AlertLayoutMode
    get() = when (suggestions.size) {
        0 -> AlertLayoutMode.NONE
        1 -> AlertLayoutMode.SINGLE
        else -> AlertLayoutMode.STACKED
    }

val AlertViewEvent.alertLayoutMode: AlertLayoutMode
    get() = suggestions.alertLayoutMode

val WellaroSuggestions.firstSuggestion: WellaroSuggestion?
    get() = suggestions.firstOrNull()

/** How an alert event changes the list of cards. */
val AlertEvent.alertChangeType: AlertChangeType
    get() = when (this) {
        is AlertEvent.Added -> ADD
        is AlertEvent.Accepted -> APPLIED
        is AlertEvent.Removed, is AlertEvent.Ignored, is AlertEvent.AddedToDictionary -> REMOVE
        is AlertEvent.RevisionFinished, is AlertEvent.Reset -> NONE
    }
