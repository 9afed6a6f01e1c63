/*
 * Wraps one SharedPreferences instance; SettingsManager receives it through a Provider.
 */
package app.settings2

import android.content.SharedPreferences

class PreferencesHolder(val preferences: SharedPreferences)
