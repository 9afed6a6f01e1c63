/*
 * Keeps per-user auth and UI flags, plus several timestamps, in a preferences DataStore named by
 * STORE_NAME. The MigrationPreferenceDataStore base also receives four of the boolean names and
 * OLD_USER_PREFS_NAME. Readers return Flows that turn a missing key into a default (false, 0 or
 * -1), and the Sync variants block the calling thread until the first value arrives. Writers
 * either launch on the injected scope and return the Job, or suspend until the update completes.
 */
package com.wellaro.auth.user

import android.content.Context
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.DefaultDataStoreHolder
import com.wellaro.infra.data.MigrationPreferenceDataStore
import com.wellaro.infra.di.DataStoreCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * The constructor is private, so instances come only through the companion's
 * DefaultDataStoreHolder, which receives the constructor reference. The scope is kept as a
 * property because the Job-returning setters launch on it.
 */
class UserPrefsDataStore private constructor(
    context: Context,
    @DataStoreCoroutineScope
    private val scope: CoroutineScope,
    crashlytics: Crashlytics,
) : MigrationPreferenceDataStore(
    context,
    scope,
    crashlytics,
    setOf(
        PREF_WAS_PREVIOUSLY_PREMIUM,
        PREF_IS_MIGRATED_TO_OAUTH,
        PREF_WELLARO_OFF_SEEN,
        PREF_CLIENT_BLOCKED
    ),
    STORE_NAME,
    OLD_USER_PREFS_NAME
) {
    fun wellaroOffSeen(): Flow<Boolean> {
        return get(KEY_WELLARO_OFF_SEEN)
            .map {
                // A key that was never written reads as false, so a fresh store reports the flag
                // as unset.
                it ?: false
            }
    }

    /**
     * The write runs asynchronously; a caller that must read the new value right away should join
     * the returned Job first.
     */
    fun setWellaroOffSeen(value: Boolean): Job {
        return scope.launch {
            update(KEY_WELLARO_OFF_SEEN, value)
        }
    }

    fun wasPreviouslyPremium(): Flow<Boolean> {
        return get(KEY_WAS_PREVIOUSLY_PREMIUM)
            .map { it ?: false }
    }

    /**
     * Only ever records true; resetting goes through setPreviouslyPremium(false) or clear.
     */
    fun onPremiumSignIn(): Job{
        return setPreviouslyPremium(true)
    }

    fun setPreviouslyPremium(value: Boolean): Job {
        return scope.launch {
            update(KEY_WAS_PREVIOUSLY_PREMIUM, value)
        }
    }

    fun clientBlocked(): Flow<Boolean> {
        return get(KEY_CLIENT_BLOCKED)
            .map { it ?: false }
    }

    fun setClientBlocked(value: Boolean): Job {
        return scope.launch {
            update(KEY_CLIENT_BLOCKED, value)
        }
    }

    /**
     * runBlocking holds the calling thread until the store emits its first value, so a call on the
     * main thread waits for DataStore to load.
     */
    fun getClientBlockedSync(): Boolean {
        return runBlocking { clientBlocked().first() }
    }

    suspend fun setLastUserInfoTime(userInfoTime: Long) {
        update(KEY_LAST_USER_INFO_TIME, userInfoTime)
    }

    suspend fun setMigratedToOAuth(value: Boolean) {
        update(KEY_IS_MIGRATED_TO_OAUTH, value)
    }

    /**
     * Writes explicit defaults instead of removing keys. KEY_GRAMMAR_SUGGESTIONS,
     * KEY_M3_MIGRATION_START_TIME_MS and the four auth timestamp keys are left as they were, so
     * the sign-out time survives a clear.
     */
    suspend fun clear() {
        dataStore.edit {
            it[KEY_IS_MIGRATED_TO_OAUTH] = false
            it[KEY_WELLARO_OFF_SEEN] = false
            it[KEY_CLIENT_BLOCKED] = false
            it[KEY_WAS_PREVIOUSLY_PREMIUM] = false
            it[KEY_ALTERNATIVE_AUTH_USAGE_START] = 0
            it[KEY_LAST_USER_INFO_TIME] = 0
        }
    }

    fun lastUserInfoTime(): Flow<Long> {
        return get(KEY_LAST_USER_INFO_TIME).map { it ?: 0L }
    }

    fun grammarSuggestionsOff(): Flow<Boolean> {
        return get(KEY_GRAMMAR_SUGGESTIONS).map {
            it ?: false
        }
    }

    fun getGrammarSuggestionsOffSync(): Boolean {
        return runBlocking {
            grammarSuggestionsOff().first()
        }
    }

    fun setGrammarSuggestionsOff(value: Boolean): Job {
        return scope.launch {
            update(KEY_GRAMMAR_SUGGESTIONS, value)
        }
    }

    fun isMigratedToOAuth(): Flow<Boolean> {
        return get(KEY_IS_MIGRATED_TO_OAUTH)
            .map { it ?: false }
    }

    fun isMigratedToOAuthSync(): Boolean {
        return runBlocking {
            isMigratedToOAuth().first()
        }
    }

    suspend fun getAlternativeAuthUsageTimeMs(): Long {
        // The value falls back to 0 when the key is absent or the flow completes without emitting.
        return get(KEY_ALTERNATIVE_AUTH_USAGE_START).firstOrNull() ?: 0L
    }

    fun setAlternativeAuthUsage(value: Long): Job {
        return scope.launch {
            update(KEY_ALTERNATIVE_AUTH_USAGE_START, value)
        }
    }

    suspend fun getM3MigrationStartMs(): Long {
        return get(KEY_M3_MIGRATION_START_TIME_MS)
            .map { it ?: 0L }.first()
    }

    suspend fun setM3MigrationStartMs(value: Long) {
        update(KEY_M3_MIGRATION_START_TIME_MS, value)
    }

    suspend fun getLastExchangeCodeTimeMs(): Long {
        // -1 marks that no success has been recorded, which keeps it apart from any real
        // epoch-millisecond timestamp.
        return get(KEY_LAST_EXCHANGE_TOKEN_SUCCESS_TIME_MS).firstOrNull() ?: -1L
    }

    suspend fun getLastTokenRefreshTimeMs(): Long {
        return get(KEY_LAST_TOKEN_REFRESH_SUCCESS_TIME_MS).firstOrNull() ?: -1L
    }

    suspend fun getLastGrauthExchangeTimeMs(): Long {
        return get(KEY_LAST_GRAUTH_EXCHANGE_SUCCESS_TIME_MS).firstOrNull() ?: -1L
    }

    suspend fun setExchangeCodeSucceed() {
        val now = System.currentTimeMillis()
        update(KEY_LAST_EXCHANGE_TOKEN_SUCCESS_TIME_MS, now)
    }

    suspend fun setTokenRefreshed() {
        val now = System.currentTimeMillis()
        update(KEY_LAST_TOKEN_REFRESH_SUCCESS_TIME_MS, now)
    }

    suspend fun setGrauthExchangeSucceed() {
        val now = System.currentTimeMillis()
        update(KEY_LAST_GRAUTH_EXCHANGE_SUCCESS_TIME_MS, now)
    }

    /**
     * getElapsedTimeSinceLastLogoutSec reads this timestamp back.
     */
    suspend fun setUserLoggedOut() {
        val now = System.currentTimeMillis()
        update(KEY_LAST_SIGN_OUT_TIME_MS, now)
    }

    /**
     * If the package lookup fails, the current time is returned, so the elapsed time computed from
     * it comes out near zero.
     */
    private fun getFirstInstallTime(context: Context): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            System.currentTimeMillis()
        }
    }

    suspend fun getElapsedTimeSinceLastLogoutSec(): Long {
        // The stored value and the fallback are both epoch milliseconds. With no recorded
        // sign-out, the install time is used instead, so the result measures time since install.
        val lastLogoutSec = get(KEY_LAST_SIGN_OUT_TIME_MS).firstOrNull() ?: getFirstInstallTime(context)
        // For example, a sign-out at 1,000,000 ms and now at 1,090,500 ms give a diff of 90,500
        // ms. toSeconds truncates that to 90.
        val diff = System.currentTimeMillis() - lastLogoutSec
        return TimeUnit.MILLISECONDS.toSeconds(diff)
    }

    companion object : DefaultDataStoreHolder<UserPrefsDataStore>(::UserPrefsDataStore) {
        /**
         * The boolean keys are built from the PREF_ constants that are also passed to the base
         * constructor. Changing one of these strings makes the key point at a different stored
         * entry.
         */
        val KEY_IS_MIGRATED_TO_OAUTH = booleanPreferencesKey(PREF_IS_MIGRATED_TO_OAUTH)
        val KEY_WELLARO_OFF_SEEN = booleanPreferencesKey(PREF_WELLARO_OFF_SEEN)
        val KEY_CLIENT_BLOCKED = booleanPreferencesKey(PREF_CLIENT_BLOCKED)
        val KEY_GRAMMAR_SUGGESTIONS = booleanPreferencesKey(PREF_GRAMMAR_SUGGESTIONS)
        val KEY_WAS_PREVIOUSLY_PREMIUM = booleanPreferencesKey(PREF_WAS_PREVIOUSLY_PREMIUM)
        val KEY_ALTERNATIVE_AUTH_USAGE_START = longPreferencesKey("alternative_auth_usage_start")
        val KEY_LAST_USER_INFO_TIME = longPreferencesKey("last_user_info_time")
        val KEY_M3_MIGRATION_START_TIME_MS = longPreferencesKey("m3_migration_start_time_ms")
        /**
         * These timestamp keys are private, so they are read and written only through the getters
         * and success setters above.
         */
        private val KEY_LAST_EXCHANGE_TOKEN_SUCCESS_TIME_MS = longPreferencesKey("auth-last-exchange-token-time-ms")
        private val KEY_LAST_TOKEN_REFRESH_SUCCESS_TIME_MS = longPreferencesKey("auth-last-refresh-success-time-ms")
        private val KEY_LAST_GRAUTH_EXCHANGE_SUCCESS_TIME_MS = longPreferencesKey("auth-last-grauth-exchange-time-ms")
        private val KEY_LAST_SIGN_OUT_TIME_MS = longPreferencesKey("auth-last-sign-out-time-ms")

        /**
         * Passed to the base class together with STORE_NAME. The base receives the old name and
         * the new one as separate arguments.
         */
        const val OLD_USER_PREFS_NAME = "wellaro-auth"
        const val STORE_NAME = "user_prefs"
        const val PREF_IS_MIGRATED_TO_OAUTH = "is_migrated_to_oauth"
        const val PREF_WELLARO_OFF_SEEN = "wellaro_off_seen"
        const val PREF_CLIENT_BLOCKED = "client_blocked"
        const val PREF_WAS_PREVIOUSLY_PREMIUM = "sdk_was_previously_premium"
        const val PREF_GRAMMAR_SUGGESTIONS = "grammar_suggestions"
    }
}
