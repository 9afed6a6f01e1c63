package com.wellaro.widget.tracking.gnar

import com.wellaro.widget.tracking.gnar.event.AlpacaEvent

/** Follows the widget's sessions: told when one starts and, with its values, when it ends. */
interface WidgetSessionTracker {
    fun onSessionStart()

    fun onSessionEnd(result: SessionEndResult)

    /** What a widget session ended with. */
    data class SessionEndResult(
        val reason: AlpacaEvent.SessionEndEvent.SessionEndReason,
        val widgetPosition: AlpacaEvent.SessionEndEvent.WidgetPosition,
        val inlineRenderType: String?,
        val keyboardDismissed: Boolean,
        val packageName: String,
    )
}
