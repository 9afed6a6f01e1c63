/*
 * Reads and writes the app's default SharedPreferences for the settings screens. Each put opens
 * its own editor and applies it asynchronously, while reads return at once and fall back to the
 * given default or the item's default. Settings items are stored under their own key, and a
 * toggle's enabled flag is stored under that key prefixed with is_enabled.
 */
package app.settings2

import android.content.Context
import android.preference.PreferenceManager
import settingsitems.SettingsItem.KeyedItem

/**
 * Manager of all preferences of application (settings)
 */
class SettingsStorage(private val context: Context) {

    /**
     * Created on first access, so building the object does not touch the preferences file.
     */
    val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    fun contains(key: String) = preferences.contains(key)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean) = preferences.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getFloat(key: String, default: Float) = preferences.getFloat(key, default)

    fun putFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    /**
     * Read from the flag setEnabledFlag writes; a toggle never flagged is enabled.
     */
    fun isToggleEnabled(setting: KeyedItem.ToggleItem): Boolean =
        preferences.getBoolean("is_enabled" + setting.key, true)

    fun setEnabledFlag(setting: KeyedItem.ToggleItem, checked: Boolean) {
        val preferences = preferences
        val editor = preferences.edit()
        // The prefix has no separator: a key "x" is stored as "is_enabledx".
        editor.putBoolean("is_enabled" + setting.key, checked)
        editor.apply()
    }

    /**
     * A value of the wrong type falls back to the item default, so a toggle given the string
     * "true" stores its default; click items store nothing.
     */
    fun setSetting(setting: KeyedItem, value: Any?) {
        val pref = preferences.edit()
        when (setting) {
            is KeyedItem.ToggleItem -> pref.putBoolean(setting.key, value as? Boolean ?: setting.defaultValue).apply()
            is KeyedItem.SelectItem -> pref.putString(setting.key, value as? String ?: setting.defaultValue).apply()
            is KeyedItem.ClickItem -> Unit
        }
    }

    /**
     * Click items have no stored value and return Unit.
     */
    fun getSetting(setting: KeyedItem): Any? =
        when (setting) {
            is KeyedItem.ToggleItem -> preferences.getBoolean(setting.key, setting.defaultValue)
            is KeyedItem.SelectItem -> preferences.getString(setting.key, setting.defaultValue)
            is KeyedItem.ClickItem -> Unit
        }
}
