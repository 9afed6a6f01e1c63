/*
 * Property delegate on Context that builds one PreferenceDataStore on first read and returns it on
 * every later read, using double-checked locking over a volatile field. The file name is
 * PREFERENCES_FILE_NAME followed by name, so name "settings" gives ".preferences_pbsettings".
 * Migrations come from produceMigrations, called once at creation, and a null corruption handler
 * becomes NoOpCorruptionHandler.
 */
package datastore.preferences

import android.content.Context
import datastore.core.Migration
import datastore.core.MigrationInitializer
import datastore.core.SingleProcessDataStore
import datastore.handlers.ReplaceFileCorruptionHandler
import datastore.preferences.core.PreferenceDataStore
import datastore.preferences.core.Preferences
import datastore.preferences.core.PreferencesFileProducer
import datastore.preferences.core.PreferencesSerializer
import experiments.Constants
import fallback.NoOpCorruptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<Migration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, PreferenceDataStore> {

    private val lock = Any()

    /**
     * Volatile so the unlocked null check sees a store fully written by another thread.
     */
    @Volatile
    private var store: PreferenceDataStore? = null

    override fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): PreferenceDataStore {
        if (store == null) {
            synchronized(lock) {
                // Rechecked under the lock: two threads can both pass the first check, and only
                // the first to enter builds the store.
                if (store == null) {
                    // The store keeps the application context rather than the Context the property
                    // is read on.
                    val applicationContext = thisRef.applicationContext
                    store = PreferenceDataStore(
                        SingleProcessDataStore(
                            PreferencesFileProducer {
                                Constants.dataStoreFile(applicationContext, PREFERENCES_FILE_NAME.plus(name))
                            },
                            PreferencesSerializer,
                            listOf(MigrationInitializer(produceMigrations(applicationContext), null)),
                            corruptionHandler ?: NoOpCorruptionHandler(),
                            scope
                        )
                    )
                }
                return store!!
            }
        } else {
            return store!!
        }
    }

    private companion object {
        const val PREFERENCES_FILE_NAME = ".preferences_pb"
    }
}
