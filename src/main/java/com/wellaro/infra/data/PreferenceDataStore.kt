/*
 * Wraps a Preferences DataStore with reads and writes for one key at a time. get streams a key's
 * value, and update writes one through an edit. Both go through dataStore, which asks the open
 * getDataStore for the store, so a subclass can swap in another one. The crash reporter is
 * optional; the secondary constructor leaves it null.
 */
package com.wellaro.infra.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

abstract class PreferenceDataStore(
        val context: Context, storeName: String, private val crashlytics: Crashlytics?,
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
    constructor(context: Context, storeName: String,
            scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())) : this(context, storeName, null, scope)

    /**
     * Creates the DataStore lazily, without migrations, the first time getValue is called.
     */
    private val dataStoreDelegate = preferencesDataStore(storeName, scope = scope)
    /**
     * Emits null while the key is absent, and again after a read error.
     */
    operator fun <T> get(key: Preferences.Key<T>): Flow<T?> = dataStore.data
            .catch {
                // A failed read falls back to empty preferences
                if (it is IOException) {
                    logE("Error loading ${getClassName()}", it)
                    crashlytics?.recordException(it)
                    // Because the fallback is empty preferences, readers see null instead of a
                    // failed flow.
                    emit(emptyPreferences())
                } else {
                    // Only IOException is absorbed, so any other error still ends the flow for the
                    // collector.
                    throw it
                }
            }.map { it[key] }

    /**
     * The edit is an atomic read-modify-write and suspends until the change is stored.
     */
    suspend fun <T> update(key: Preferences.Key<T>, value: T) = dataStore.edit { it[key] = value }

    open fun getDataStore(context: Context): DataStore<Preferences> = dataStoreDelegate.getValue(context, ::dataStoreDelegate)

    /**
     * Calls getDataStore on every access, but gets back the single instance cached by the
     * delegate.
     */
    val dataStore: DataStore<Preferences>
        get() = getDataStore(context)
}
