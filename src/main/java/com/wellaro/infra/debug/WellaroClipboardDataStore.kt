package com.wellaro.infra.debug

import android.content.Context
import com.wellaro.infra.data.PreferenceDataStore
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.booleanPreferencesKey

class WellaroClipboardDataStore(
    context: Context
) : PreferenceDataStore(context, STORE_NAME_CLIPBOARD) {

    companion object {
        private const val STORE_NAME_CLIPBOARD = "grammarlyclipboard"
        private val ENABLE_CLIPBOARD = booleanPreferencesKey("enable_clipboard")
    }

    /**
     * An unset key reads as false, so the clipboard stays off until updateEnableWellaroClipboard
     * stores true.
     */
    fun enableWellaroClipboard() = get(ENABLE_CLIPBOARD).map { it ?: false }

    suspend fun updateEnableWellaroClipboard(enable: Boolean) = update(ENABLE_CLIPBOARD, enable)
}
