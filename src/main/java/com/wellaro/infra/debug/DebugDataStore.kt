/*
 * Holds a single boolean debug-logging flag in the "debug" preference store, read as a flow and
 * changed by a suspending update.
 */
package com.wellaro.infra.debug

import android.content.Context
import com.wellaro.infra.data.PreferenceDataStore
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.booleanPreferencesKey

class DebugDataStore(
    context: Context
) : PreferenceDataStore(context, "debug") {

    companion object {
        private val ENABLE_DEBUG_LOGGING = booleanPreferencesKey("enable_debug_logging")
    }

    /**
     * An unset value maps to false, so logging stays off until true is stored.
     */
    fun enableDebugLogging() = get(ENABLE_DEBUG_LOGGING).map { it ?: false }

    suspend fun updateEnableDebugLogging(enable: Boolean) = update(ENABLE_DEBUG_LOGGING, enable)
}
