package appdata

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.PreferenceDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** The widget app's own values: the session flag, the last session's end, the onboarding's step and the user's e-mail. */
class AppDataStore(context: Context, crashlytics: Crashlytics, scope: CoroutineScope) :
    PreferenceDataStore(context, "app_data", crashlytics, scope) {

    suspend fun <T> get(key: Preferences.Key<T>, default: T): T = get(key).first() ?: default

    /** Marks that a session has ended since the flag was cleared. */
    suspend fun put() {
        update(SESSION_FLAG, true)
    }

    /** The onboarding step stored last, null before any. */
    fun getOnboardingStep() = get(ONBOARDING_STEP)

    suspend fun saveOnboardingStep(step: Int) {
        update(ONBOARDING_STEP, step)
    }

    suspend fun updateUserEmail(email: String) {
        update(USER_EMAIL, email)
    }

    /** A user who gave no e-mail address goes on as an anonymous user. */
    suspend fun needToCreateAnonUser() = get(USER_EMAIL).first() == null

    companion object {
        val ONBOARDING_STEP = intPreferencesKey("onboarding_step")
        val USER_EMAIL = stringPreferencesKey("user_email")
        val SESSION_FLAG = booleanPreferencesKey("session_flag")
        val LAST_SESSION_END = longPreferencesKey("last_session_end")
        /** What the crash feedback sheet sends with the user's message. */
        val CRASH_DESCRIPTION = stringPreferencesKey("crash_description")
    }
}
