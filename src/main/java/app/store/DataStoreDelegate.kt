package app.store

import android.content.Context
import corruption.NoOpCorruptionHandler
import datastore.CorruptionHandler
import datastore.DataMigration
import datastore.DataMigrationImpl
import datastore.DataStoreImpl
import datastore.Serializer
import handlers.ReplaceFileCorruptionHandler
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/**
 * Property delegate that builds one [DataStoreImpl] lazily, under a lock, on
 * first access and returns the cached instance afterwards.
 */
public class DataStoreDelegate<T : Any>(
    public val serializer: Serializer<T>,
    public val corruptionHandler: ReplaceFileCorruptionHandler<T>?,
    public val produceMigrations: Function1<Context, List<DataMigration<T>>>,
    public val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStoreImpl<T>> {
    /** Store built on first access. */
    @Volatile
    public var cachedStore: DataStoreImpl<T>? = null

    public val lock: Any = Any()

    /** Name of the file the store is kept in. */
    public val fileName: String = "velledex-treatments"

    /**
     * Returns the cached store, creating it on first access.
     */
    override fun getValue(thisRef: Context, property: KProperty<*>): DataStoreImpl<T> {
        // Fast path without the lock. @Volatile makes a store published by another thread visible
        // here.
        val current = cachedStore
        if (current != null) return current
        return synchronized(lock) {
            // Re-check under the lock so two threads racing past the fast path build only one
            // store.
            val existing = cachedStore
            if (existing != null) return@synchronized existing

            val applicationContext = thisRef.applicationContext
            // A null handler is replaced by NoOpCorruptionHandler, so the store always gets one.
            val corruptionHandler: CorruptionHandler<T> = corruptionHandler ?: NoOpCorruptionHandler()

            val builtMigrations = produceMigrations.invoke(applicationContext)
            val migrations = listOf(DataMigrationImpl(builtMigrations, null))

            @Suppress("UNCHECKED_CAST")
            val produceFile = StoreInitializer(applicationContext, this as DataStoreDelegate<Any>)
            val store = DataStoreImpl(
                produceFile,
                serializer,
                migrations,
                corruptionHandler,
                scope,
            )
            // Published only after construction finishes, so the fast path never returns a partly
            // built store.
            cachedStore = store
            store
        }
    }
}
