/*
 * Sends at most one ping event per day through GnarClientImpl. It stores the last ping time and a
 * one-shot recovered-container flag in private shared preferences.
 */
package com.wellaro.gnarclient

import android.content.Context
import com.google.common.collect.ImmutableMap
import com.wellaro.tracking.Event
import com.wellaro.tracking.GnarClient
import java.util.concurrent.TimeUnit

class PingManager(private val gnarClient: GnarClientImpl) {

    fun ping(context: Context, eventGroup: GnarClient.eventGroup) {
        val now = System.currentTimeMillis()
        val sp = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val lastPingTime = sp.getLong(KEY_LAST_PING_TIME, -1)

        // No stored time means no ping has been recorded yet, so one is sent at once, without
        // extra parameters.
        if (lastPingTime == -1L) {
            //First app start
            sendPing(eventGroup, null)
            sp.edit().putLong(KEY_LAST_PING_TIME, now).apply()
        } else if (now >= lastPingTime + TimeUnit.DAYS.toMillis(1)) {

            val additionalParams: ImmutableMap<String, Any>?
            if (sp.getBoolean(KEY_RECOVERED_CONTAINER_ID, false)) {
                additionalParams = ImmutableMap.of<String, Any>("isRecoveredContainerId", true)
                // The recovered-container flag is cleared once it is used, so only the first ping
                // after it is set carries the parameter.
                sp.edit().putBoolean(KEY_RECOVERED_CONTAINER_ID, false).apply()
            } else {
                additionalParams = null
            }

            sendPing(eventGroup, additionalParams)
            sp.edit().putLong(KEY_LAST_PING_TIME, now).apply()
        }
    }

    fun sendPing(eventGroup: GnarClient.eventGroup, additionalParams: ImmutableMap<String, Any>?) {
        // Example: a group value "app" gives the event name "app/ping".
        gnarClient.trackInternal(Event(eventGroup.value + "/" + PING_EVENT_NAME, additionalParams), null)
    }

    companion object {
        private val PREFS_FILE_NAME = "ping-file"
        private val KEY_LAST_PING_TIME = "key-last-ping-time"
        private val KEY_RECOVERED_CONTAINER_ID = "key-recovered-container-id"
        private val PING_EVENT_NAME = "ping"
    }
}
