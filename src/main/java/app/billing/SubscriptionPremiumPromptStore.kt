package app.billing

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.wellaro.infra.data.MigrationPreferenceDataStore

/**
 * Encapsulates shared preferences store of a last dismiss and display timestamps of premium prompts.
 */
class SubscriptionPremiumPromptStore(context: Context) :
    MigrationPreferenceDataStore(context, "subscription", "premium-prompt-shared-preference") {

    /**
     * Key names are stored strings; renaming one leaves values saved under the old name unread.
     */
    companion object {
        // region keys

        val DISMISS_TIME_KEY = longPreferencesKey("time-of-last-premium-prompt-dismiss")
        val DISPLAY_TIME_KEY = longPreferencesKey("time-of-last-premium-prompt-display")
        /**
         * A new key belongs in getMigrationKeys too, which lists all three names here.
         */
        val ONBOARDING_DISMISS_KEY = booleanPreferencesKey("onboard-premium-prompt-dismiss")

        // endregion
    }

    // region MigrationPreferenceDataStore impl

    override val migrationKeys = setOf(
        DISMISS_TIME_KEY.name,
        DISPLAY_TIME_KEY.name,
        ONBOARDING_DISMISS_KEY.name
    )

    // endregion
}
