/*
 * Sorts app events into four sealed variants, each pairing one AppEventTypes category with its
 * EventContext. Because the class is sealed, a when over KeyboardAppEvent can cover every variant
 * exhaustively.
 */
package co.quavinia.fleksy.core.bus.events

import appevents.AppEventTypes
import appevents.EventContext

sealed class KeyboardAppEvent {
     data class Analytics(
        val event: AppEventTypes.Analytics,
        val eventContext: EventContext
    ) : KeyboardAppEvent()

    data class Activity(
        val event: AppEventTypes.Activity,
        val eventContext: EventContext
    ) : KeyboardAppEvent()

    data class Metrics(
        val event: AppEventTypes.Metrics,
        val eventContext: EventContext
    ) : KeyboardAppEvent()

    data class Usage(
        val event: AppEventTypes.Usage,
        val eventContext: EventContext
    ) : KeyboardAppEvent()
}
