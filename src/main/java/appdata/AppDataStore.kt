package appdata

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.Preferences
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.PreferenceDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** The widget app's own values: the session flag and the last session's end. */
class AppDataStore(context: Context, crashlytics: Crashlytics, scope: CoroutineScope) :
    PreferenceDataStore(context, "app_data", crashlytics, scope) {

    suspend fun <T> get(key: Preferences.Key<T>, default: T): T = get(key).first() ?: default

    /** Marks that a session has ended since the flag was cleared. */
    suspend fun put() {
        update(SESSION_FLAG, true)
    }

    companion object {
        val SESSION_FLAG = booleanPreferencesKey("session_flag")
        val LAST_SESSION_END = longPreferencesKey("last_session_end")
        /** What the crash feedback sheet sends with the user's message. */
        val CRASH_DESCRIPTION = androidx.datastore.preferences.core.stringPreferencesKey("crash_description")
    }
}
