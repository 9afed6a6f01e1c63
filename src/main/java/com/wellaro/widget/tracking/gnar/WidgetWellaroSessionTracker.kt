package com.wellaro.widget.tracking.gnar

import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent

/** Sends the start of each widget session to GNAR, and its end with the values it ended with. */
class WidgetWellaroSessionTracker(
    private val eventTracker: EventTracker<AlpacaEvent>,
) : WidgetSessionTracker {

    override fun onSessionStart() {
        eventTracker.trackEvent(AlpacaEvent.WellaroSessionCreateEvent())
    }

    override fun onSessionEnd(result: WidgetSessionTracker.SessionEndResult) {
        eventTracker.trackEvent(
            AlpacaEvent.SessionEndEvent(
                mapOf(
                    "reason" to result.reason.name.lowercase(),
                    "widgetPosition" to result.widgetPosition.name.lowercase(),
                    "inlineRenderType" to result.inlineRenderType,
                    "keyboardDismissed" to result.keyboardDismissed,
                    "packageName" to result.packageName,
                )
            )
        )
    }
}
