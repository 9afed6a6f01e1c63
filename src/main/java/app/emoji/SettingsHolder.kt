package app.emoji

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class SettingsHolder(private val context: Context) {

    /**
     * Lazy, so the app's default preferences file opens on first access.
     */
    val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

}
