/*
 * Turns a stream of socket events into reset commands and reports how many resets fired. An
 * Engaged event starts a ten-second countdown that emits true and increments a shared counter if
 * it finishes. Stopped or Started emit false at once, and because mapLatest cancels the running
 * countdown when a newer event arrives, they also abort it. When the event stream completes, a
 * nonzero count is sent to the log tracker and the crash reporter, then set back to zero.
 */
package com.wellaro.sdk.core.capi.websocket.warden

import common.strings.MetricLabelNames

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logI
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion

@OptIn(ExperimentalCoroutinesApi::class)
internal class CapiConnectionWarden(
    private val crashlytics: Crashlytics,
    private val sumoLogicTracker: SumoLogicTracker,
) : ConnectionWarden {

    /**
     * Counts finished countdowns and is cleared only on completion, so an instance reused across
     * collections keeps adding to it until then.
     */
    private val resetAttempt = AtomicInteger(0)

    private fun resetAttemptsCounter() = resetAttempt.set(0)

    private suspend fun toggleCountdown(event: CapiEvent): Boolean? =
        when (event) {
            CapiEvent.Engaged -> {
                logI { "Start reset countdown" }
                // This suspension is cancellable: if another event arrives within the ten seconds,
                // the increment and the true result are skipped.
                delay(RESET_DELAY)
                logI { "Engage reset, attempt = ${resetAttempt.incrementAndGet()}" }
                true
            }
            is CapiEvent.Stopped -> {
                logI { "WebSocket stopped, reset countdown" }
                false
            }
            is CapiEvent.Started -> {
                logI { "Capi started, reset countdown" }
                false
            }
            else -> null
        }

    private fun trackResetAttempts() {
        val attempts = resetAttempt.get()
        if (attempts <= 0) return
        logI { MetricLabelNames.RESET_ATTEMPTS_PREFIX + attempts }
        sumoLogicTracker.sendGenericLog(
            LogType.WEB_SOCKET_FAILED_TO_OPEN,
            SumoLogicTracker.LogLevel.ERROR,
            "$attempts",
        )
        crashlytics.recordException(WebSocketFailedToOpen(attempts))
    }

    override fun resetCommand(socketEvent: Flow<CapiEvent>): Flow<Boolean> =
        socketEvent
            .filter { it is CapiEvent.Engaged || it is CapiEvent.Stopped || it is CapiEvent.Started }
            .mapLatest { toggleCountdown(it) }
            .filterNotNull()
            .onCompletion {
                // This must run before the reset so the count is read first; for example, two
                // finished countdowns report "2", and then the counter returns to 0.
                trackResetAttempts()
                resetAttemptsCounter()
            }


    companion object {
        /**
         * Reset countdown timer: it is started on the [CapiEvent.Engaged] event and reset by the
         * [CapiEvent.Stopped] and [CapiEvent.Started] events.
         */
        val RESET_DELAY = TimeUnit.SECONDS.toMillis(10L)
    }

    inner class WebSocketFailedToOpen(private val resetAttempt: Int) :
        Exception("Reset attempt = $resetAttempt")
}
