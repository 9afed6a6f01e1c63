package com.wellaro.tracking

import android.content.Context
import java.util.UUID

object AnonId {
    private const val PREFIX = "ANO-"
    private const val PREF_ANON_ID = "PREF_ANON_ID"

    /**
     * Empty means not loaded yet. The first call reads or creates the stored value, and later
     * calls return this cache.
     */
    private var anonID: String = ""

    /**
     * @return a current anonymous ID.
     * If it is not present, a new one is generated, stored and returned.
     */
    @Synchronized
    @JvmStatic
    fun getAnonID(context: Context): String {
        if (anonID.isEmpty()) {
            val preferences = context.getSharedPreferences(Tracker.TRACKER_FILE_NAME, Context.MODE_PRIVATE)
            anonID = preferences.getString(PREF_ANON_ID, "")!!

            if (anonID.isEmpty()) {
                // The result is "ANO-" followed by a random UUID string, 40 characters in all.
                anonID = PREFIX + UUID.randomUUID().toString()
                preferences.edit().putString(PREF_ANON_ID, anonID).apply()
            }
        }

        return anonID
    }
}
