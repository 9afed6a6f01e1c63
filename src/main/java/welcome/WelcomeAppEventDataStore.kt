/*
 * Preference store named welcome-app-event that holds the first app launch time as a long. Its
 * migration key set names that same key and is passed, together with the tracker-file name, to the
 * migrating base class.
 */
package welcome

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import com.wellaro.infra.data.MigrationPreferenceDataStore

private const val COLUMN_FIRST_TIME_LAUNCH = "first-app-launch-time"

class WelcomeAppEventDataStore(context: Context) : MigrationPreferenceDataStore(context, "welcome-app-event", "tracker-file") {

    companion object {
        val FIRST_APP_LAUNCH_TIME_KEY = longPreferencesKey(COLUMN_FIRST_TIME_LAUNCH)
    }

    override val migrationKeys: Set<String>
        get() = setOf("first-app-launch-time")
}
