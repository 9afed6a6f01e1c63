package com.wellaro.sdk.exception

/**
 * Reported to crash tracking when a session is found broken; each kind names what went wrong.
 */
sealed class BrokenSessionException(message: String) : Exception(message) {
    object AlertsNotDisplayed : BrokenSessionException("AlertsNotDisplayed")
    object AlertsNotReceived : BrokenSessionException("AlertsNotReceived")
    object CapiStartFailed : BrokenSessionException("CapiStartFailed")
    object TokenIsExpired : BrokenSessionException("TokenIsExpired")
    object TransitionToOffline : BrokenSessionException("TransitionToOffline")
    object UnreliableConnection : BrokenSessionException("UnreliableConnection")
    object TooManyIdleConnections : BrokenSessionException("TooManyIdleConnections")
    object NoSuggestionState : BrokenSessionException("NoSuggestionState")
}
