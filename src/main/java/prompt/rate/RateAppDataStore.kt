/*
 * Keeps the rate-app prompt state in a preference store named "rate-app-manager", with two
 * counters and three timestamps, each under its own typed key.
 */
package prompt.rate

import android.content.Context

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

import com.wellaro.infra.data.PreferenceDataStore

class RateAppDataStore(context: Context) : PreferenceDataStore(
    context,
    "rate-app-manager"
) {
    /**
     * The two int keys hold counts, and the three long keys hold times.
     */
    companion object {
        val lifetimeAlertsAppliedKey = intPreferencesKey("lifetime-alerts-applied")
        val ignoredCountKey = intPreferencesKey("number-of-times-prompt-ignored")
        val promptClickedTimeKey = longPreferencesKey("time-when-prompt-was-clicked")
        val lastPromptTimeKey = longPreferencesKey("time-of-last-prompt")
        val firstUseTimeKey = longPreferencesKey("time-of-first-use")
    }

    /**
     * Writes four of the five keys in turn, with one update call each; the first-use time is never
     * written here.
     */
    suspend fun updateRateAppDataStore(
        lifetimeAlerts: Int,
        ignoredCount: Int,
        promptClickedTime: Long,
        lastPromptTime: Long,
    ) {
        update(lifetimeAlertsAppliedKey, lifetimeAlerts)
        update(ignoredCountKey, ignoredCount)
        update(promptClickedTimeKey, promptClickedTime)
        update(lastPromptTimeKey, lastPromptTime)
    }
}
