/*
 * Remembers a server overload in SharedPreferences so that CAPI traffic can be held back for about
 * half an hour, even across process restarts. Errors go through checkIfCapiOverloaded, which on a
 * matching code stores a fresh idle period and then a release time, and isCapiOverloaded compares
 * the clock with that release time.
 */
package com.wellaro.sdk.core.capi.utils

import android.content.Context
import com.wellaro.infra.ext.logW
import com.wellaro.infra.utils.TimeProvider
import java.util.Random
import java.util.concurrent.TimeUnit

class CapiOverloadManager(
        context: Context,
        private val timeProvider: TimeProvider
) {

    private val prefs = context.getSharedPreferences(CAPI_OVERLOAD_PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Defaults to -1 when no overload was ever stored, so isCapiOverloaded stays false.
     */
    private val releaseTime: Long
        get() = prefs.getLong(KEY_CAPI_RELEASE_TIME, -1)

    val idleTime: Long
        get() = prefs.getLong(KEY_CAPI_IDLE_TIME, timeProvider.currentTimeMillis())

    // 30 minutes plus up to a second of random jitter
    private fun randomIdlePeriod() = 0 +
            Random().nextInt(1000) + TimeUnit.MINUTES.toMillis(30)

    private fun setIdleTime(value: Long) {
        prefs.edit().putLong(KEY_CAPI_IDLE_TIME, value).apply()
    }

    private fun setReleaseTime(value: Long) {
        prefs.edit().putLong(KEY_CAPI_RELEASE_TIME, value).apply()
    }

    fun isCapiOverloaded() = timeProvider.currentTimeMillis() < releaseTime

    fun checkIfCapiOverloaded(errorCode: Int, reason: String) =
            (errorCode == SOCKET_ERROR_SERVER_OVERLOAD || (errorCode == HTTP_CODE_OVERLOADED && reason.contains(HTTP_REASON_OVERLOADED))).also { isOverloaded ->
                if (isOverloaded) {
                    setIdleTime(randomIdlePeriod())
                    // Runs after setIdleTime because it reads idleTime back from prefs; apply()
                    // updates the in-memory values at once, so the new period is seen. Example:
                    // overload at 1,000,000 ms with jitter 500 gives a release time of 2,800,500.
                    setReleaseTime(timeProvider.currentTimeMillis() + idleTime)
                    logW("CAPI overloaded")
                }
            }

    companion object {
        private const val SOCKET_ERROR_SERVER_OVERLOAD = 4003
        private const val HTTP_CODE_OVERLOADED = 1002
        private const val HTTP_REASON_OVERLOADED = "529"
        private const val CAPI_OVERLOAD_PREFS_NAME = "prefs-wellaro-capi-overload"
        private const val KEY_CAPI_RELEASE_TIME = "key-capi-release-time"
        private const val KEY_CAPI_IDLE_TIME = "key-capi-idle-time"
    }
}
