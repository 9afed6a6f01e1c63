package com.wellaro.tracking.gnar.ping

import android.content.Context

/**
 * When the last ping was sent.
 */
class PingDataStore(context: Context) {
    private val preferences = context.getSharedPreferences("gnar-ping", Context.MODE_PRIVATE)

    fun getLastPingTime(): Long? = preferences.getLong(KEY_LAST_PING_TIME, -1L).takeIf { it >= 0 }

    fun setLastPingTime(time: Long) {
        preferences.edit().putLong(KEY_LAST_PING_TIME, time).apply()
    }

    private companion object {
        const val KEY_LAST_PING_TIME = "last-ping-time"
    }
}
