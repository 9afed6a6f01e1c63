/*
 * Persists the timestamp of the latest process exit already handled, in a preferences data store
 * file of its own.
 */
package com.wellaro.tracking

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.DefaultDataStoreHolder
import com.wellaro.infra.data.PreferenceDataStore
import com.wellaro.infra.di.DataStoreCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Private, so instances come only through the companion holder, which is handed the constructor
 * reference.
 */
public class ProcessExitDataStore private constructor(
    context: Context,
    @DataStoreCoroutineScope scope: CoroutineScope,
    crashlytics: Crashlytics,
) : PreferenceDataStore(context, PROCESS_EXIT_TRACKER_FILE_NAME, crashlytics, scope) {

    /**
     * Emits null until a timestamp has been stored; ProcessExitTracker treats that as 0.
     */
    public val latestProcessExitTimestamp: Flow<Long?>
        get() = get(key = KEY_LATEST_PROCESS_EXIT_TIMESTAMP)

    public suspend fun updateLatestProcessExitTimestamp(timestamp: Long) {
        update(key = KEY_LATEST_PROCESS_EXIT_TIMESTAMP, value = timestamp)
    }

    public companion object : DefaultDataStoreHolder<ProcessExitDataStore>(::ProcessExitDataStore) {
        private const val PROCESS_EXIT_TRACKER_FILE_NAME = "process-exit-tracker"

        /**
         * Stored as a long to hold the millisecond values taken from
         * ApplicationExitInfo.timestamp.
         */
        private val KEY_LATEST_PROCESS_EXIT_TIMESTAMP = longPreferencesKey("latest-process-exit-timestamp")
    }
}
