/*
 * Counts CAPI stop reasons per session and raises an error log once some kind of failure repeats
 * too often. Every call to trackError first logs the reason at INFO level, then bumps the counter
 * for its type and checks all counters against their limits. Counters persist until reset, which
 * writes a per-session summary and zeroes them; latency arrays are forwarded unchanged.
 */
package com.wellaro.sdk.core.capi.utils

import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logW
import com.wellaro.sdk.core.capi.websocket.CapiStopReason
import com.wellaro.sdk.core.capi.websocket.CapiStopReason.BadRequest
import com.wellaro.sdk.core.capi.websocket.CapiStopReason.Failure
import com.wellaro.sdk.core.capi.websocket.CapiStopReason.Generic
import com.wellaro.sdk.core.capi.websocket.CapiStopReason.NotAuthorized
import com.wellaro.sdk.core.capi.websocket.CapiStopReason.Overloaded
import com.wellaro.sdk.core.capi.websocket.CapiStopReason.SizeTooLarge
import com.wellaro.tracking.sumologic.LogType.CAPI_STOP_REASON
import com.wellaro.tracking.sumologic.SumoLogicTracker
import com.wellaro.tracking.sumologic.SumoLogicTracker.LogLevel.ERROR
import com.wellaro.tracking.sumologic.SumoLogicTracker.LogLevel.INFO

class ConnectionTroubleshooter(private val sumoLogicTracker: SumoLogicTracker) {

    private var badRequestCount = 0
    private var failureCount = 0
    private var genericCount = 0
    private var notAuthorizedCount = 0
    private var overloadedCount = 0
    private var sizeTooLargeCount = 0

    fun trackError(reason: CapiStopReason) {
        trackCapiStopReason(reason)

        // Object reasons are matched by equality and Failure and Generic by type; any other reason
        // is logged but not counted.
        when (reason) {
            BadRequest -> badRequestCount++
            is Failure -> failureCount++
            is Generic -> genericCount++
            // Not-authorized errors are counted here
            NotAuthorized -> notAuthorizedCount++
            Overloaded -> overloadedCount++
            SizeTooLarge -> sizeTooLargeCount++
            else -> Unit
        }

        when {
            // Checks run in this order and the first counter over its limit escalates with the
            // reason just received, not the type that crossed the limit; for example, after 16
            // Failure stops a following BadRequest escalates as BadRequest. Once a counter is over
            // its limit, every later call escalates until reset.
            badRequestCount > DEFAULT_ESCALATE_LIMIT -> escalate(reason)
            failureCount > SMALL_ESCALATE_LIMIT -> escalate(reason)
            genericCount > DEFAULT_ESCALATE_LIMIT -> escalate(reason)
            notAuthorizedCount > SMALL_ESCALATE_LIMIT -> escalate(reason)
            overloadedCount > SMALL_ESCALATE_LIMIT -> escalate(reason)
            sizeTooLargeCount > DEFAULT_ESCALATE_LIMIT -> escalate(reason)
            else -> return
        }
    }

    fun reset() {

        // The summary is only logged when at least one stop was counted.
        val totalCounts = badRequestCount + failureCount + genericCount + notAuthorizedCount + overloadedCount + sizeTooLargeCount
        if (totalCounts > 0) {
            logW("""
                Problems per session:
                ${BadRequest::class.getClassName()} -> $badRequestCount
                ${Failure::class.getClassName()} -> $failureCount
                ${Generic::class.getClassName()} -> $genericCount
                ${NotAuthorized::class.getClassName()} -> $notAuthorizedCount
                ${Overloaded::class.getClassName()} -> $overloadedCount
                ${SizeTooLarge::class.getClassName()} -> $sizeTooLargeCount
                """.trimIndent())
        }
        badRequestCount = 0
        failureCount = 0
        genericCount = 0
        notAuthorizedCount = 0
        overloadedCount = 0
        sizeTooLargeCount = 0
    }

    fun trackLatency(capiTimes: LongArray) {
        sumoLogicTracker.sendCapiLatencyLog(INFO, "Message: CAPI Latency times", capiTimes)
    }

    private fun trackCapiStopReason(reason: CapiStopReason) {
        sumoLogicTracker.sendGenericLog(CAPI_STOP_REASON, INFO, reason.toString())
    }

    private fun trackSumoLogic(reason: CapiStopReason) {
        val message = "Connection error: ${reason::class.java.simpleName}"
        // Only NotAuthorized and Generic reasons produce an ERROR log; other escalations send
        // nothing.
        when (reason) {
            is NotAuthorized, is Generic -> {
                sumoLogicTracker.sendCapiLog(ERROR, message)
            }
            else -> Unit
        }
    }

    private fun escalate(reason: CapiStopReason) {
        trackSumoLogic(reason)
    }

    companion object {
        /**
         * Limits are exceeded on the next occurrence, so 16 and 51 stops respectively trigger
         * escalation.
         */
        private const val SMALL_ESCALATE_LIMIT = 15
        private const val DEFAULT_ESCALATE_LIMIT = 50
    }
}
