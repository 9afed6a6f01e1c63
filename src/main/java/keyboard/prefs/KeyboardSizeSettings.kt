/*
 * Turns the stored "pref_keyboard_size" float into a size key. The companion narrows
 * KeyboardMaps.keyboardSizes to SMALL, MEDIUM and BIG entries and picks the MEDIUM key as the
 * fallback.
 */
package keyboard.prefs

import android.content.Context
import android.content.SharedPreferences
import co.quavinia.fleksy.core.common.extensions.set.getOrNull
import co.quavinia.fleksy.core.keyboard.KeyboardSize
import com.wellaro.android.keyboard.R
import config.KeyboardMaps

internal class KeyboardSizeSettings(
    val context: Context,
    val prefs: SharedPreferences
) {

    companion object {
        val sizeEntries = KeyboardMaps.keyboardSizes.filter { it.value in listOf(
            KeyboardSize.SMALL, KeyboardSize.MEDIUM, KeyboardSize.BIG
        )}
        /**
         * The !! throws during companion initialisation if no entry maps to MEDIUM.
         */
        val defaultSizeKey = sizeEntries.entries.find { it.value == KeyboardSize.MEDIUM }!!.key
    }

    val selectedSizeKey: String by lazy {
        // The float's index in the resource array selects the same index among the filtered keys,
        // so both must share one order. For example, a match at index 1 picks the second key. A
        // missing, unparseable or unmatched value falls back to defaultSizeKey.
        prefs.getString("pref_keyboard_size", null)?.toFloatOrNull()?.let { selectedSizeValue ->
            context.resources.getStringArray(R.array.v1_keyboard_size_entry_values).indexOfFirst {
                it.toFloat() == selectedSizeValue
            }.let {
                sizeEntries.keys.getOrNull(it)
            }
        } ?: defaultSizeKey
    }

}
