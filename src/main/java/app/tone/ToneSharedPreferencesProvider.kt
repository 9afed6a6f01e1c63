/*
 * Opens the private preferences file for tone prompts on the first read of the lazy value and
 * reuses it after that.
 */
package app.tone

import android.content.Context
import android.content.SharedPreferences

class ToneSharedPreferencesProvider(val context: Context) {

    internal val sharedPreferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(
            "tone-prompt-shared-preference",
            Context.MODE_PRIVATE
        )
    }
}
