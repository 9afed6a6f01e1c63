/*
 * Persists install-tracking state: the install time, first-launch and keyboard-install flags, and
 * flags for pings after days 7, 30 and 60. Each getter reads one snapshot from the flow returned
 * by the inherited get, and each updater writes one key through the inherited update. The time of
 * first use is not stored here but read through a nested LegacyDataStore built over a separate,
 * older preferences file. Instances come only through the companion holder, since the constructor
 * is private.
 */
package com.wellaro.tracking.adjust

import android.content.Context

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.MigrationPreferenceDataStore
import com.wellaro.infra.di.DataStoreCoroutineScope
import com.wellaro.infra.di.ProcessCoroutineScope
import com.wellaro.infra.ext.SingletonHolderP4

import kc.cwho.dZCnWX

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The key names, the store name and the older prefs file name are handed to
 * MigrationPreferenceDataStore along with the scope and crash reporter.
 */
class InstallTrackerDataStore private constructor(
    context: Context,
    @DataStoreCoroutineScope
    coroutineScope: CoroutineScope,
    private val legacyDataStore: LegacyDataStore,
    crashlytics: Crashlytics
) :
    MigrationPreferenceDataStore(
        context, coroutineScope, crashlytics,
        listOf(
            PREF_FIRST_LAUNCH_DONE,
            PREF_KEYBOARD_INSTALLED_DONE,
            PREF_TIME_OF_APP_INSTALL,
            PREF_PINGED_AFTER_DAY_7_DONE,
            dZCnWX.GrgQLo,
            PREF_PINGED_AFTER_DAY_60_DONE,
        ),
        "install-tracking", INSTALL_TRACKING_PREFS_FILE_NAME,
    ) {

    /**
     * Takes only the first value the flow emits, so the caller gets the value stored at that
     * moment rather than later changes; null means no install time has been written yet.
     */
    suspend fun getTimeOfAppInstall(): Long? {
        return get(KEY_PREF_TIME_OF_APP_INSTALL).first()
    }

    /**
     * Delegates to the legacy store, so this value lives in a different store from every other key
     * read here.
     */
    suspend fun getTimeOfFirstUse(): Long? {
        return legacyDataStore.getTimeOfFirstUse()
    }

    /**
     * A missing key reads as null and is mapped to false, so on a fresh install every flag reports
     * not done until its updater is called.
     */
    suspend fun isFirstLaunchDone(): Boolean {
        return get(KEY_PREF_FIRST_LAUNCH_DONE).first() ?: false
    }

    suspend fun isKeyboardInstallDone(): Boolean {
        return get(KEY_PREF_KEYBOARD_INSTALLED_DONE).first() ?: false
    }

    suspend fun isPingedAfterDay30(): Boolean {
        return get(KEY_PREF_PINGED_AFTER_DAY_30_DONE).first() ?: false
    }

    suspend fun isPingedAfterDay60(): Boolean {
        return get(KEY_PREF_PINGED_AFTER_DAY_60_DONE).first() ?: false
    }

    suspend fun isPingedAfterDay7(): Boolean {
        return get(KEY_PREF_PINGED_AFTER_DAY_7_DONE).first() ?: false
    }

    suspend fun updateFirstLaunchDone(done: Boolean) {
        update(KEY_PREF_FIRST_LAUNCH_DONE, done)
    }

    suspend fun updateKeyboardInstallDone(done: Boolean) {
        update(KEY_PREF_KEYBOARD_INSTALLED_DONE, done)
    }

    suspend fun updatePingedAfterDay30(done: Boolean) {
        update(KEY_PREF_PINGED_AFTER_DAY_30_DONE, done)
    }

    suspend fun updatePingedAfterDay60(done: Boolean) {
        update(KEY_PREF_PINGED_AFTER_DAY_60_DONE, done)
    }

    suspend fun updatePingedAfterDay7(done: Boolean) {
        update(KEY_PREF_PINGED_AFTER_DAY_7_DONE, done)
    }

    /**
     * Overwrites any earlier value without checking whether one was already set, so callers decide
     * whether this runs only once.
     */
    suspend fun updateTimeOfAppInstall(timeInMs: Long) {
        update(KEY_PREF_TIME_OF_APP_INSTALL, timeInMs)
    }

    /**
     * The holder receives the constructor reference, so the private constructor is reached only
     * through SingletonHolderP4.
     */
    companion object : InstallTrackerDataStoreHolder<InstallTrackerDataStore>(::InstallTrackerDataStore) {
        const val INSTALL_TRACKING_PREFS_FILE_NAME = "apps-flyer-prefs"

        const val PREF_FIRST_LAUNCH_DONE = "first-launch-done"
        const val PREF_KEYBOARD_INSTALLED_DONE = "keyboard-installed-done"
        const val PREF_TIME_OF_APP_INSTALL = "time-of-app-install"
        const val PREF_PINGED_AFTER_DAY_7_DONE = "pinged-after-day-7"
        const val PREF_PINGED_AFTER_DAY_30_DONE = "pinged-after-day-30"
        const val PREF_PINGED_AFTER_DAY_60_DONE = "pinged-after-day-60"

        /**
         * Typed keys wrap the string names above; the install time is a long key and the rest are
         * boolean, and get and update take their value types from these keys.
         */
        private val KEY_PREF_FIRST_LAUNCH_DONE = booleanPreferencesKey(PREF_FIRST_LAUNCH_DONE)
        private val KEY_PREF_KEYBOARD_INSTALLED_DONE = booleanPreferencesKey(PREF_KEYBOARD_INSTALLED_DONE)
        private val KEY_PREF_TIME_OF_APP_INSTALL = longPreferencesKey(PREF_TIME_OF_APP_INSTALL)
        private val KEY_PREF_PINGED_AFTER_DAY_7_DONE = booleanPreferencesKey(PREF_PINGED_AFTER_DAY_7_DONE)
        private val KEY_PREF_PINGED_AFTER_DAY_30_DONE = booleanPreferencesKey(PREF_PINGED_AFTER_DAY_30_DONE)
        private val KEY_PREF_PINGED_AFTER_DAY_60_DONE = booleanPreferencesKey(PREF_PINGED_AFTER_DAY_60_DONE)
    }

    /**
     * The holder is built from a four-argument constructor reference taking Context, scope, legacy
     * store and crash reporter, in the same order as this class's constructor.
     */
    open class InstallTrackerDataStoreHolder<T>(
        constructor: (Context, CoroutineScope, LegacyDataStore, Crashlytics) -> T
    ) : SingletonHolderP4<T, Context, CoroutineScope, LegacyDataStore, Crashlytics>(constructor)

    // At the moment of migration this file was also used by RateAppManager
    class LegacyDataStore(
        context: Context,
        @ProcessCoroutineScope
        coroutineScope: CoroutineScope,
        crashlytics: Crashlytics
    ) : MigrationPreferenceDataStore(
        context, coroutineScope, crashlytics, listOf(V1_PREF_TIME_OF_FIRST_USE),
        STORE_NAME, V1_RATE_APP_MANAGER_FILE_NAME,
    ) {
        /**
         * Returns null when no first-use time is stored, read as a single snapshot via first()
         * like the outer getters.
         */
        suspend fun getTimeOfFirstUse(): Long? {
            return get(V1_KEY_TIME_OF_FIRST_USE).first()
        }

        companion object {
            const val V1_RATE_APP_MANAGER_FILE_NAME = "rate-app-manager"
            const val V1_PREF_TIME_OF_FIRST_USE = "time-of-first-use"
            /**
             * The legacy store has its own store name, distinct from the outer one, with the
             * rate-app-manager file as its source and only the first-use key listed.
             */
            private const val STORE_NAME = "install-tracking-legacy"
            private val V1_KEY_TIME_OF_FIRST_USE = longPreferencesKey(V1_PREF_TIME_OF_FIRST_USE)
        }
    }
}
