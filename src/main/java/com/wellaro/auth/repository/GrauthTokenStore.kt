/*
 * Keeps the Grauth token in a proto store that is reached only through a singleton holder, and
 * sets up the migrations that fill it from two older stores. Reads come from the token flow or
 * getToken, and store and clear write through update on one shared dispatcher. The migrations run
 * in list order: the Preferences DataStore migration first, then the SharedPreferences one, which
 * acts only when the result so far is not valid.
 */
package com.wellaro.auth.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.wellaro.auth.model.data.GrauthSerializer
import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.ProtoDataStore
import com.wellaro.infra.di.DataStoreCoroutineScope
import com.wellaro.infra.ext.SingletonHolderP4
import com.wellaro.infra.ext.logI
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

/**
 * Proto DataStore holding the Grauth token, migrated from the old preference stores.
 */
open class GrauthTokenStore private constructor(
    context: Context,
    @DataStoreCoroutineScope
    scope: CoroutineScope,
    crashlytics: Crashlytics,
    dispatchers: DispatcherProvider,
) : ProtoDataStore<GrauthTokenPojo>(
    context = context,
    crashlytics = crashlytics,
    storeName = GRAUTH_TOKEN_REPOSITORY_FILE_NAME,
    initializer = GrauthSerializer,
    scope = scope,
    migrations = migrations,
) {
    /**
     * store and clear both switch to this one dispatcher, so their update calls run in the same
     * context.
     */
    private val dispatcher = dispatchers.limited(1)

    val token: Flow<GrauthTokenPojo> = get()

    /**
     * Takes the first emitted token. If the flow completes without one, firstOrNull gives null and
     * EMPTY is returned instead.
     */
    suspend fun getToken(): GrauthTokenPojo = get().firstOrNull() ?: GrauthTokenPojo.EMPTY

    open suspend fun store(token: GrauthTokenPojo) {
        withContext(dispatcher) {
            update(token)
            logI { "Grauth token saved, $token" }
        }
    }

    open suspend fun clear() {
        withContext(dispatcher) {
            update(GrauthTokenPojo.EMPTY)
            logI { "Grauth token removed" }
        }
    }

    /**
     * The constructor is private, so instances come only through this holder, which receives the
     * constructor as a reference.
     */
    companion object : GrauthDataStoreHolder<GrauthTokenStore>(::GrauthTokenStore) {

        private const val GRAUTH_TOKEN_REPOSITORY_FILE_NAME = "grauth-token-proto-datastore"

        const val OLD_PREFS_NAME = "wellaro-auth"
        const val OLD_PREFS_DATASTORE_NAME = "grauth-token-repository"

        const val KEY_GRAUTH_TOKEN = "grauth"
        const val KEY_CSRF_TOKEN = "csrf-token"
        const val KEY_TDI_TOKEN = "tdi"
        const val KEY_LAST_REFRESH_TIME = "refresh-token-time"

        /**
         * One day, or 86,400,000 ms. Both migrations add it to the last refresh time to set the
         * token's fifth field.
         */
        val TOKEN_REFRESH_THRESHOLD_MS = TimeUnit.DAYS.toMillis(1)

        /**
         * GrauthTokenMigration reads from this one delegate-backed store, and its cleanUp clears
         * it.
         */
        val Context.oldPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
            name = OLD_PREFS_DATASTORE_NAME
        )

        /**
         * The SharedPreferences step runs only when the token passed on from the previous step is
         * not valid. It copies the four listed keys and fills any gap with a default: a missing
         * refresh time becomes 0, so the fifth field is 86,400,000. The library then removes those
         * keys from the old shared preferences.
         */
        private val migrations = { context: Context ->
            listOf(
                GrauthTokenMigration(context),
                SharedPreferencesMigration(
                    context = context,
                    sharedPreferencesName = OLD_PREFS_NAME,
                    keysToMigrate = setOf(
                        KEY_GRAUTH_TOKEN,
                        KEY_CSRF_TOKEN,
                        KEY_TDI_TOKEN,
                        KEY_LAST_REFRESH_TIME,
                    ),
                    shouldRunMigration = {
                        !it.isValid
                    },
                    migrate = { sharedPrefs, _ ->
                        GrauthTokenPojo(
                            sharedPrefs.getString(KEY_GRAUTH_TOKEN) ?: "",
                            sharedPrefs.getString(KEY_CSRF_TOKEN) ?: "",
                            sharedPrefs.getString(KEY_TDI_TOKEN) ?: "",
                            sharedPrefs.getLong(KEY_LAST_REFRESH_TIME, 0L),
                            sharedPrefs.getLong(KEY_LAST_REFRESH_TIME, 0L) + TOKEN_REFRESH_THRESHOLD_MS
                        )
                    },
                ),
            )
        }
    }

    /**
     * Adapts the four-argument constructor to the generic singleton holder that the companion
     * extends.
     */
    open class GrauthDataStoreHolder<T : Any>(
        constructor: (Context, CoroutineScope, Crashlytics, DispatcherProvider) -> T
    ) : SingletonHolderP4<T, Context, CoroutineScope, Crashlytics, DispatcherProvider>(constructor)
}
