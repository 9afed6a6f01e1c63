/*
 * Reads a stored analytics user id from default shared preferences once and keeps it in memory. A
 * volatile flag skips the lock after loading, and the write lock keeps concurrent first calls from
 * loading twice.
 */
package app.analytics2

import android.preference.PreferenceManager
import app.auth.AppContextProvider
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

object AnalyticsUserIdStore {
    private val TAG: String = AnalyticsUserIdStore::class.java.simpleName
    private val lock = ReentrantReadWriteLock()
    private var userId: String? = null

    @Volatile
    private var userIdLoaded: Boolean = false

    @JvmStatic
    fun loadUserId() {
        if (userIdLoaded) {
            return
        }
        val writeLock: Lock = lock.writeLock()
        writeLock.lock()
        try {
            // Checked again because another thread may have finished loading while this one waited
            // for the lock.
            if (!userIdLoaded) {
                userId = PreferenceManager.getDefaultSharedPreferences(AppContextProvider.appContext()).getString("com.facebook.appevents.AnalyticsUserIDStore.userID", null)
                userIdLoaded = true
            }
        } finally {
            writeLock.unlock()
        }
    }
}
