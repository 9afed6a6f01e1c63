package com.wellaro.sdk.login

import android.content.Context
import java.util.UUID

/**
 * What the social logins keep between launches: whether the user signed in from this app, and the
 * id the app's experiments know this install by (made on first read, then kept).
 */
class LoginDataStore(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var isFromAndroid: Boolean
        get() = prefs.getBoolean(KEY_FROM_ANDROID, false)
        set(value) = prefs.edit().putBoolean(KEY_FROM_ANDROID, value).apply()

    val guid: String
        @Synchronized get() = prefs.getString(KEY_GUID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_GUID, it).apply() }

    companion object {
        private const val PREFS_NAME = "login-data"
        private const val KEY_FROM_ANDROID = "is_from_android"
        private const val KEY_GUID = "guid"
    }
}
