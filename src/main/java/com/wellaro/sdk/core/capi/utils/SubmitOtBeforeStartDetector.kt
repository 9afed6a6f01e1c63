/*
 * Flags a broken session when a submit OT message goes out while CAPI is not marked as started,
 * reporting it to the log, Crashlytics and SumoLogic; start and stop callbacks must bracket each
 * session.
 */
package com.wellaro.sdk.core.capi.utils

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logE
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker

class SubmitOtBeforeStartDetector(
    private val crashlytics: Crashlytics,
    private val sumoLogicTracker: SumoLogicTracker
) {

    private var isStarted = false

    fun onCapiStarted() {
        isStarted = true
    }

    fun onCapiStopped() {
        isStarted = false
    }

    fun onSubmitOtSent() {
        if (!isStarted) {
            logE("Submit OT message sent before Start")
            crashlytics.recordException(SubmitOtBeforeStartException)
            sumoLogicTracker.sendGenericLog(
                LogType.BROKEN_SESSION,
                SumoLogicTracker.LogLevel.ERROR,
                "submit_ot sent before CAPI start"
            )
        }
    }

    /**
     * A single shared instance, so every report carries the same stack trace.
     */
    object SubmitOtBeforeStartException : Exception()
}
