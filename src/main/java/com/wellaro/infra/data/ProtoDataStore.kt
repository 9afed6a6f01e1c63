package com.wellaro.infra.data

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import java.io.IOException

/**
 * A typed DataStore in the file [storeName], written by [initializer]; [migrations] fill it from
 * older storage the first time it is opened.
 */
abstract class ProtoDataStore<T>(
    val context: Context,
    private val crashlytics: Crashlytics,
    storeName: String,
    private val initializer: Serializer<T>,
    scope: CoroutineScope,
    migrations: (Context) -> List<DataMigration<T>> = { emptyList() },
) {
    private val dataStoreDelegate = dataStore(storeName, initializer, produceMigrations = migrations, scope = scope)

    val dataStore: DataStore<T>
        get() = dataStoreDelegate.getValue(context, ::dataStoreDelegate)

    /** The stored value as it changes; after a read failure, the serializer's default value. */
    fun get(): Flow<T> = dataStore.data.catch {
        if (it is IOException) {
            logE("Error loading ${getClassName()}", it)
            crashlytics.recordException(it)
            emit(initializer.defaultValue)
        } else {
            throw it
        }
    }

    /** Replaces the stored value; suspends until it is written. */
    suspend fun update(value: T): T = dataStore.updateData { value }
}

/** One instance per process of a store built from (Context, CoroutineScope, Crashlytics). */
open class DefaultDataStoreHolder<out T : Any>(constructor: (Context, CoroutineScope, Crashlytics) -> T) :
    com.wellaro.infra.ext.SingletonHolderP3<T, Context, CoroutineScope, Crashlytics>(constructor)
