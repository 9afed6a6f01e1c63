/*
 * Extends PreferenceDataStore so that its Preferences DataStore can first copy keys from a
 * SharedPreferences file. The constructor fixes the store and source file names, and getDataStore
 * is overridden, so the inherited get, update and dataStore all reach the migrating store. The
 * migration list is built only when that store is first created.
 */
package com.wellaro.infra.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.wellaro.infra.crashlytics.Crashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class MigrationPreferenceDataStore(
        context: Context,
        storeName: String,
        private val preferenceFileName: String? = null,
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        crashlytics: Crashlytics? = null,
        private val keysToMigrate: Set<String> = emptySet()) :
        PreferenceDataStore(context, storeName, crashlytics, scope) {
    /**
     * Puts the arguments in primary-constructor order; turning the collection into a set drops
     * duplicate keys.
     */
    constructor(context: Context, scope: CoroutineScope, crashlytics: Crashlytics, migrationKeys: Collection<String>,
            storeName: String, preferenceFileName: String?) :
            this(context, storeName, preferenceFileName, scope, crashlytics, migrationKeys.toSet())

    companion object {
        fun getDefaultSharedPreferencesName(context: Context): String {
            // For package "a.b" this gives "a.b_preferences".
            return context.packageName.let { "${it}_preferences" }
        }
    }

    /**
     * Read when the migrations are produced, so a subclass override takes effect. An empty set
     * makes SharedPreferencesMigration copy every key.
     */
    open val migrationKeys: Set<String>
        get() = keysToMigrate

    /**
     * This separate delegate carries the migrations; the base class's own delegate has none.
     */
    private val dataStoreDelegate = preferencesDataStore(
            storeName, produceMigrations = ::sharedPreferencesMigration, scope = scope)

    // Moves the migration keys out of the SharedPreferences file, if one is set
    private fun sharedPreferencesMigration(context: Context): List<androidx.datastore.migrations.SharedPreferencesMigration<Preferences>> =
            preferenceFileName?.let {
                listOf(SharedPreferencesMigration(context, it, migrationKeys))
            }.orEmpty()

    /**
     * The property reference only satisfies the delegate's getValue signature. The delegate
     * creates the store on first call and returns that same instance afterwards.
     */
    override fun getDataStore(context: Context): DataStore<Preferences> = dataStoreDelegate.getValue(context, ::dataStoreDelegate)
}
