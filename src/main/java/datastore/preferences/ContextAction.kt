/*
 * Produces no migrations for any context, matching the produceMigrations shape that
 * PreferenceDataStoreDelegate takes.
 */
package datastore.preferences

import android.content.Context
import datastore.core.Migration
import datastore.preferences.core.Preferences

internal object ContextAction :
    Function1<Context, List<Migration<Preferences>>> {
    override fun invoke(it: Context):
            List<Migration<Preferences>> {
        return emptyList()
    }
}
