/*
 * Reports this app's process exits that are newer than the last one reported. fetch reads the
 * system's exit history and keeps the records after the stored timestamp. It saves the newest
 * timestamp through ProcessExitDataStore, then emits the batch on recentProcessExits. The
 * companion turns reason codes into constant names.
 */
package com.wellaro.tracking

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

public class ProcessExitTracker(
    context: Context,
    private val crashTrackerDataStore: ProcessExitDataStore,
) {
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * No replay, so a batch emitted while nothing collects is dropped, even though the stored
     * timestamp has already moved past it.
     */
    private val _recentProcessExits = MutableSharedFlow<List<ApplicationExitInfo>>()
    public val recentProcessExits: SharedFlow<List<ApplicationExitInfo>> = _recentProcessExits.asSharedFlow()

    public suspend fun fetch() {
        val exits =
            activityManager
                .getHistoricalProcessExitReasons(null, 0, 0)
                .filter { exit -> exit.timestamp > crashTrackerDataStore.latestProcessExitTimestamp.first() ?: 0L }
        if (exits.isEmpty()) return

        val latestTimestamp = exits.maxOf { exit -> exit.timestamp }
        crashTrackerDataStore.updateLatestProcessExitTimestamp(latestTimestamp)

        _recentProcessExits.emit(value = exits)
    }

    public companion object {
        /**
         * Returns an [ApplicationExitInfo.getReason] value mapped to a string.
         *
         * @receiver an instance of type [ApplicationExitInfo]
         * @return string represented by the reason
         */
        public fun ApplicationExitInfo.getReasonString(): String = REASONS[reason] ?: "REASON_UNKNOWN"

        private val REASONS: Map<Int, String> = mapOf(
            ApplicationExitInfo.REASON_UNKNOWN to "REASON_UNKNOWN",
            ApplicationExitInfo.REASON_EXIT_SELF to "REASON_EXIT_SELF",
            ApplicationExitInfo.REASON_SIGNALED to "REASON_SIGNALED",
            ApplicationExitInfo.REASON_LOW_MEMORY to "REASON_LOW_MEMORY",
            ApplicationExitInfo.REASON_CRASH to "REASON_CRASH",
            ApplicationExitInfo.REASON_CRASH_NATIVE to "REASON_CRASH_NATIVE",
            ApplicationExitInfo.REASON_ANR to "REASON_ANR",
            ApplicationExitInfo.REASON_INITIALIZATION_FAILURE to "REASON_INITIALIZATION_FAILURE",
            ApplicationExitInfo.REASON_PERMISSION_CHANGE to "REASON_PERMISSION_CHANGE",
            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE to "REASON_EXCESSIVE_RESOURCE_USAGE",
            ApplicationExitInfo.REASON_USER_REQUESTED to "REASON_USER_REQUESTED",
            ApplicationExitInfo.REASON_USER_STOPPED to "REASON_USER_STOPPED",
            ApplicationExitInfo.REASON_DEPENDENCY_DIED to "REASON_DEPENDENCY_DIED",
            ApplicationExitInfo.REASON_OTHER to "REASON_OTHER",
            REASON_FREEZER to "REASON_FREEZER",
        )

        /**
         * As a const val it is inlined, so REASONS can use it even though it is declared
         * afterwards.
         */
        private const val REASON_FREEZER = 14
    }
}
