package settings.migration

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Abstraction that helps with getting preferences from our legacy source, the [SharedPreferences].
 */
class LegacyPreferences(
    private val context: Context,
    val settings: MigrationSettings,
) {
    /**
     * Opened lazily on first use; reads the app's default shared preferences file.
     */
    val sharedPreferences =
        lazy { context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE) }

    /**
     * Computed once on first access and reused afterward.
     */
    val allPreferences = lazy { sharedPreferences.value.all }


}
