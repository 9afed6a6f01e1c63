/*
 * Opens one named, private SharedPreferences file through the application context when constructed
 * and exposes that same instance as the read-only prefs field.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences

class AccessTokenStore {
    @JvmField
    val prefs: SharedPreferences

    init {
        val sharedPreferences = AppContextProvider.getApplicationContext().getSharedPreferences(
            "com.facebook.AccessTokenManager.SharedPreferences",
            Context.MODE_PRIVATE
        )
        PreferencesFactory()
        prefs = sharedPreferences
    }

    class PreferencesFactory
}
