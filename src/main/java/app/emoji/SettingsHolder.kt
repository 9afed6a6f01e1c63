package app.emoji

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.e_2

class SettingsHolder(private val context: Context) {

    /**
     * Lazy, so the file named by e_2.a(context) opens on first access.
     */
    private val preferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(
            e_2.a(context),
            Context.MODE_PRIVATE
        )
    }

}
