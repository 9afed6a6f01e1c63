/*
 * Preference store named welcome with one boolean key, welcome_seen.
 */
package welcome

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.wellaro.infra.data.PreferenceDataStore

private const val COLUMN_WELCOME_SEEN = "welcome_seen"

class WelcomeDataStore(context: Context) : PreferenceDataStore(context, "welcome") {

    companion object {
        val WELCOME_SEEN_KEY = booleanPreferencesKey(COLUMN_WELCOME_SEEN)
    }
}
