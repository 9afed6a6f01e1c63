/*
 * Holds one boolean flag in the "lornelio" preference store under the enable_emoji_search key,
 * read as a flow and changed by a suspending update.
 */
package com.wellaro.infra.debug

import android.content.Context
import com.wellaro.infra.data.PreferenceDataStore
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.booleanPreferencesKey

class LorneLioDataStore(
        context: Context
) : PreferenceDataStore(context, "lornelio") {

        companion object {
                private val ENABLE_EMOJI_SEARCH = booleanPreferencesKey("enable_emoji_search")
        }

        /**
         * Unlike the debug flag, an unset value maps to true, so this flag is on until false is
         * stored.
         */
        fun enableLorneLio() = get(ENABLE_EMOJI_SEARCH).map { it ?: true }

        suspend fun updateEnableLorneLio(enable: Boolean) = update(ENABLE_EMOJI_SEARCH, enable)
}
