/*
 * Immutable set of session flags; its two derived properties decide whether monitoring should
 * start or stop.
 */
package com.wellaro.sdk.monitor

data class SessionHealthState(
    private val isTrackingStarted: Boolean = false,
    private val isSessionStarted: Boolean = false,
    val isResetNeeded: Boolean = false,
    private val isTyping: Boolean = false,
    private val isNetworkAvailable: Boolean = true,
    private val isDialectSupported: Boolean = false
) {
    /**
     * True when there is no session, or the session's dialect is unsupported.
     */
    private fun isSessionEnded() = !isSessionStarted || isSessionStarted && !isDialectSupported

    val shouldStartMonitor: Boolean
        get() {
            return !isTrackingStarted && isSessionStarted && isDialectSupported && !isResetNeeded && isNetworkAvailable && isTyping
        }

    val shouldStopMonitor: Boolean
        get() {
            // Unlike starting, stopping ignores isResetNeeded, so an unsupported dialect stops
            // tracking even while the user is typing.
            return isTrackingStarted && (!isTyping || isSessionEnded() || !isNetworkAvailable)
        }
}
