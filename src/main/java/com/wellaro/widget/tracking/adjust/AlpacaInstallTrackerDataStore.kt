/*
 * Persists one-time tracking state in a preferences DataStore file: several boolean done-flags and
 * a Long install timestamp. Each getter reads the first value emitted by the inherited get flow,
 * so it returns a one-off snapshot rather than observing later changes. Each update writes a
 * single key through the inherited update. Boolean getters fall back to false when their key was
 * never written, while the timestamp getter yields null. Keys are built once in the companion from
 * string constants whose values name the stored entries.
 */
package com.wellaro.widget.tracking.adjust

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.DefaultDataStoreHolder
import com.wellaro.infra.data.PreferenceDataStore
import com.wellaro.infra.di.DataStoreCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The constructor is private, so callers obtain instances through the companion, which is given
 * this constructor as a reference.
 */
class AlpacaInstallTrackerDataStore private constructor(
    context: Context,
    @DataStoreCoroutineScope scope: CoroutineScope,
    crashlytics: Crashlytics
) : PreferenceDataStore(context, ALPACA_INSTALL_TRACKER_FILE_NAME, crashlytics, scope){

    suspend fun isFirstLaunchDone() = get(KEY_PREF_FIRST_LAUNCH_DONE).first() ?: false
    suspend fun updateFirstLaunchDone(value: Boolean) { update(KEY_PREF_FIRST_LAUNCH_DONE, value) }

    suspend fun isFirstSuggestionAccept() = get(KEY_FIRST_SUGGESTION_ACCEPT).first() ?: false
    suspend fun updateFirstSuggestionAccept(value: Boolean) { update(KEY_FIRST_SUGGESTION_ACCEPT, value) }

    suspend fun  isAlpacaInstallDone() = get(KEY_PREF_ALPACA_INSTALLED_DONE).first() ?: false
    suspend fun updateAlpacaInstallDone(value: Boolean) { update(KEY_PREF_ALPACA_INSTALLED_DONE, value) }

    /**
     * Returns null until updateTimeOfAppInstall has stored a value, so callers must handle the
     * unset case themselves.
     */
    suspend fun getTimeOfAppInstall() = get(KEY_PREF_TIME_OF_APP_INSTALL).first()
    suspend fun updateTimeOfAppInstall(timeInMs: Long) { update(KEY_PREF_TIME_OF_APP_INSTALL, timeInMs) }

    suspend fun  isPingedAfterDay7() = get(KEY_PREF_PINGED_AFTER_DAY_7_DONE).first() ?: false
    suspend fun updatePingedAfterDay7(value: Boolean) { update(KEY_PREF_PINGED_AFTER_DAY_7_DONE, value) }

    suspend fun  isPingedAfterDay30() = get(KEY_PREF_PINGED_AFTER_DAY_30_DONE).first() ?: false
    suspend fun updatePingedAfterDay30(value: Boolean) { update(KEY_PREF_PINGED_AFTER_DAY_30_DONE, value) }

    suspend fun  isPingedAfterDay60() = get(KEY_PREF_PINGED_AFTER_DAY_60_DONE).first() ?: false
    suspend fun updatePingedAfterDay60(value: Boolean) { update(KEY_PREF_PINGED_AFTER_DAY_60_DONE, value) }


    companion object: DefaultDataStoreHolder<AlpacaInstallTrackerDataStore>(::AlpacaInstallTrackerDataStore){
        const val ALPACA_INSTALL_TRACKER_FILE_NAME = "alpaca-install-tracker"
        /**
         * These string values are the persisted key names, so changing one means values stored
         * earlier are no longer read under the new key.
         */
        const val PREF_FIRST_LAUNCH_DONE = "first-launch-done"
        const val PREF_ALPACA_INSTALLED_DONE = "keyboard-installed-done"
        const val PREF_TIME_OF_APP_INSTALL = "time-of-app-install"
        const val PREF_PINGED_AFTER_DAY_7_DONE = "pinged-after-day-7"
        const val PREF_PINGED_AFTER_DAY_30_DONE = "pinged-after-day-30"
        const val PREF_PINGED_AFTER_DAY_60_DONE = "pinged-after-day-60"
        const val PREF_FIRST_SUGGESTION_ACCEPT = "first-suggestion-accept"

        private val KEY_PREF_FIRST_LAUNCH_DONE = booleanPreferencesKey(PREF_FIRST_LAUNCH_DONE)
        private val KEY_PREF_ALPACA_INSTALLED_DONE = booleanPreferencesKey(PREF_ALPACA_INSTALLED_DONE)
        /**
         * This is the only long key; the others are boolean. It matches the millisecond timestamp
         * passed to updateTimeOfAppInstall.
         */
        private val KEY_PREF_TIME_OF_APP_INSTALL = longPreferencesKey(PREF_TIME_OF_APP_INSTALL)
        private val KEY_PREF_PINGED_AFTER_DAY_7_DONE = booleanPreferencesKey(PREF_PINGED_AFTER_DAY_7_DONE)
        private val KEY_PREF_PINGED_AFTER_DAY_30_DONE = booleanPreferencesKey(PREF_PINGED_AFTER_DAY_30_DONE)
        private val KEY_PREF_PINGED_AFTER_DAY_60_DONE = booleanPreferencesKey(PREF_PINGED_AFTER_DAY_60_DONE)
        private val KEY_FIRST_SUGGESTION_ACCEPT = booleanPreferencesKey(PREF_FIRST_SUGGESTION_ACCEPT)
    }

}
