/*
 * Sealed events for the prediction engine, carrying a raw message, an optional exception message
 * or analytics counts.
 */
package co.quavinia.fleksy.core.bus.events

/**
 * Events related to prediction engine
 */
sealed class EngineEvent {
    data class MessageReceived(val message: String) : EngineEvent()

    data class Exception(val message: String?) : EngineEvent()

    /**
     * Holds one Int count per named category, and languageCode may be null.
     */
    data class ReportAnalytics(
        val languageCode: String?,
        val none: Int,
        val missingSpace: Int,
        val missTypedSpace: Int,
        val eliminated: Int,
        val transposition: Int,
        val missingTaps: Int,
        val others: Int
    ) : EngineEvent()
}
