package com.wellaro.sdk.core.capi.health

/**
 * Session and CAPI milestones that the health of the connection is judged from.
 */
interface CapiHealthCollector {
    fun onSessionStarted()
    fun onSessionStopped()
    fun onCapiStartRequested()
    fun onCapiStarted()
    fun onCheckTextRequested()
    fun onRevisionFinished()
}
