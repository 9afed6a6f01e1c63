/*
 * Keeps install-tracking flags and timestamps in a preference store, with suspend getters that
 * read the first value of the base class's flow and setters that write through its update. Unset
 * flags read as false, while the install time and first-use time come back as nullable Long. The
 * first-use time is read from a nested legacy store over a separate file, which must be supplied
 * at construction. Both stores pass their entry names to the base class as migration keys.
 */
package com.wellaro.tracking.install

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.wellaro.infra.data.MigrationPreferenceDataStore
import kotlinx.coroutines.flow.first

/**
 * A [DataStore] for keeping the preferences related to the install tracking.
 */
internal class InstallTrackerDataStore(
    context: Context,
    private val legacyDataStore: LegacyDataStore
) : MigrationPreferenceDataStore(context, "install-tracking", INSTALL_TRACKING_PREFS_FILE_NAME) {

    /**
     * Must list every entry name from the companion object, because a name left out here is not in
     * the set handed to the base class as migration keys.
     */
    override val migrationKeys = setOf(
        PREF_FIRST_LAUNCH_DONE,
        PREF_KEYBOARD_INSTALLED_DONE,
        PREF_TIME_OF_APP_INSTALL,
        PREF_PINGED_AFTER_DAY_7_DONE,
        PREF_PINGED_AFTER_DAY_30_DONE,
        PREF_PINGED_AFTER_DAY_60_DONE
    )

    /**
     * A never-written entry reads as null and becomes false, so a fresh install reports the first
     * launch as not done.
     */
    suspend fun isFirstLaunchDone(): Boolean = get(KEY_PREF_FIRST_LAUNCH_DONE).first() ?: false

    suspend fun updateFirstLaunchDone(isDone: Boolean) = update(KEY_PREF_FIRST_LAUNCH_DONE, isDone)

    suspend fun isKeyboardInstallDone(): Boolean =
        get(KEY_PREF_KEYBOARD_INSTALLED_DONE).first() ?: false

    suspend fun updateKeyboardInstallDone(isDone: Boolean) =
        update(KEY_PREF_KEYBOARD_INSTALLED_DONE, isDone)

    /**
     * No default here: null means no install time has been stored yet.
     */
    suspend fun getTimeOfAppInstall() = get(KEY_PREF_TIME_OF_APP_INSTALL).first()

    suspend fun updateTimeOfAppInstall(timeInMs: Long) =
        update(KEY_PREF_TIME_OF_APP_INSTALL, timeInMs)

    /**
     * Served by the legacy store, so this value lives in that store's file rather than in this
     * one.
     */
    suspend fun getTimeOfFirstUse(): Long? = legacyDataStore.getTimeOfFirstUse()

    suspend fun isPingedAfterDay7(): Boolean =
        get(KEY_PREF_PINGED_AFTER_DAY_7_DONE).first() ?: false

    suspend fun updatePingedAfterDay7(isDone: Boolean) =
        update(KEY_PREF_PINGED_AFTER_DAY_7_DONE, isDone)

    suspend fun isPingedAfterDay30(): Boolean =
        get(KEY_PREF_PINGED_AFTER_DAY_30_DONE).first() ?: false

    suspend fun updatePingedAfterDay30(isDone: Boolean) =
        update(KEY_PREF_PINGED_AFTER_DAY_30_DONE, isDone)

    suspend fun isPingedAfterDay60(): Boolean =
        get(KEY_PREF_PINGED_AFTER_DAY_60_DONE).first() ?: false

    suspend fun updatePingedAfterDay60(isDone: Boolean) =
        update(KEY_PREF_PINGED_AFTER_DAY_60_DONE, isDone)

    /**
     * Exposes only a reader for one long entry, so nothing here writes the first-use time.
     */
    internal class LegacyDataStore(context: Context) : MigrationPreferenceDataStore(
        context,
        "install-tracking-legacy",
        V1_RATE_APP_MANAGER_FILE_NAME
    ) {

        override val migrationKeys = setOf(V1_PREF_TIME_OF_FIRST_USE)

        suspend fun getTimeOfFirstUse(): Long? = get(V1_KEY_TIME_OF_FIRST_USE).first()

        companion object {
            const val V1_RATE_APP_MANAGER_FILE_NAME = "rate-app-manager"
            const val V1_PREF_TIME_OF_FIRST_USE = "time-of-first-use"
            private val V1_KEY_TIME_OF_FIRST_USE = longPreferencesKey(V1_PREF_TIME_OF_FIRST_USE)
        }
    }

    /**
     * Each typed key is built from its string constant, so renaming a string leaves values stored
     * under the old name unread.
     */
    companion object {
        const val PREF_FIRST_LAUNCH_DONE = "first-launch-done"
        private val KEY_PREF_FIRST_LAUNCH_DONE = booleanPreferencesKey(PREF_FIRST_LAUNCH_DONE)

        const val PREF_KEYBOARD_INSTALLED_DONE = "keyboard-installed-done"
        private val KEY_PREF_KEYBOARD_INSTALLED_DONE = booleanPreferencesKey(PREF_KEYBOARD_INSTALLED_DONE)

        const val PREF_TIME_OF_APP_INSTALL = "time-of-app-install"
        private val KEY_PREF_TIME_OF_APP_INSTALL = longPreferencesKey(PREF_TIME_OF_APP_INSTALL)

        const val PREF_PINGED_AFTER_DAY_7_DONE = "pinged-after-day-7"
        private val KEY_PREF_PINGED_AFTER_DAY_7_DONE = booleanPreferencesKey(PREF_PINGED_AFTER_DAY_7_DONE)

        const val PREF_PINGED_AFTER_DAY_30_DONE = "pinged-after-day-30"
        private val KEY_PREF_PINGED_AFTER_DAY_30_DONE = booleanPreferencesKey(PREF_PINGED_AFTER_DAY_30_DONE)

        const val PREF_PINGED_AFTER_DAY_60_DONE = "pinged-after-day-60"
        private val KEY_PREF_PINGED_AFTER_DAY_60_DONE = booleanPreferencesKey(PREF_PINGED_AFTER_DAY_60_DONE)

        const val INSTALL_TRACKING_PREFS_FILE_NAME = "apps-flyer-prefs"
    }
}
