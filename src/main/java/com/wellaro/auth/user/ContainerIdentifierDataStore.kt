/*
 * Provides a per-install unique id kept in a preferences DataStore under PREF_UNIQUE_ID, the same
 * key listed for migration from the legacy store. The first read with nothing stored takes a value
 * from the injected uuid provider, saves it and returns it. Suspending callers go through a mutex,
 * while containerId and blockingGetUserID block the calling thread with runBlocking.
 */
package com.wellaro.auth.user

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import com.wellaro.auth.di.UserUUID
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.data.MigrationPreferenceDataStore
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ContainerIdentifierDataStore(
    context: Context,
    @UserUUID private val uuidProvider: Provider<String>
) : MigrationPreferenceDataStore(context, "UserIdentifier", PREF_UNIQUE_ID),
    ContainerIdProvider {

    private val mutex = Mutex()

    fun blockingGetUserID(): String = runBlocking { getUniqueId() }

    /**
     * Holding the lock across the read-or-create step means two concurrent callers cannot each
     * generate and save a different id.
     */
    suspend fun getUniqueId(): String = mutex.withLock {
        uniqueId().first()
    }

    // Falls back to generating and persisting a new id when none is stored yet
    fun uniqueId(): Flow<String> =
        get(KEY_UNIQUE_ID).map { it ?: createAndSaveUniqueId() }

    suspend fun createAndSaveUniqueId(): String =
        update(KEY_UNIQUE_ID, uuidProvider.get()).let {
            it[KEY_UNIQUE_ID]
        }!!

    override val migrationKeys: Set<String>
        get() = setOf(PREF_UNIQUE_ID)

    override val containerId: String
        get() = blockingGetUserID()

    companion object {
        const val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"
        private val KEY_UNIQUE_ID = stringPreferencesKey(PREF_UNIQUE_ID)
        const val PREFIX = "AND-"
    }
}
