/*
 * Migrates SharedPreferences values into the current Preferences. Keys are limited to
 * keysToMigrate, or all keys when it is null; sets are copied; keys already in currentData are
 * skipped; each remaining value is stored under a key of its own type. For example, current {a}
 * with shared {a=1, b=true} gives {a as before, b=true}.
 */
package datastore.preferences

import datastore.migrations.SharedPreferencesView
import datastore.preferences.core.MutablePreferences
import datastore.preferences.core.Preferences
import preferencekeys.booleanPreferencesKey
import preferencekeys.longPreferencesKey

internal object SharedPreferencesMigrationFunction :
    suspend (SharedPreferencesView, Preferences) -> Preferences {

    override suspend operator fun invoke(
        sharedPreferencesView: SharedPreferencesView,
        currentData: Preferences
    ): Preferences {
        val existingKeys = currentData.asMap().keys.map { it.name }
        val sharedPrefs = sharedPreferencesView.sharedPreferences.all
        return sharedPrefs.filter {
            sharedPreferencesView.keysToMigrate?.contains(it.key) ?: true
        }.mapValues { entry ->
            if (entry.value is Set<*>) (entry.value as Set<*>).toSet() else entry.value
        }.filter {
            // Existing values win, so a shared preference never overwrites a key already present.
            !existingKeys.contains(it.key)
        }.entries.fold(
            MutablePreferences(
                currentData.asMap().toMutableMap(),
                false
            )
        ) { prefs, entry ->
            when (val value: Any? = entry.value) {
                is Boolean -> prefs[booleanPreferencesKey(entry.key)] = value
                is Float -> prefs[Preferences.Key<Float>(entry.key)] = value
                is Int -> prefs[Preferences.Key<Int>(entry.key)] = value
                is Long -> prefs[longPreferencesKey(entry.key)] = value
                is String -> prefs[Preferences.Key<String>(entry.key)] = value
                is Set<*> -> prefs[Preferences.Key<Set<String>>(entry.key)] = value as Set<String>
            }
            // A value of any type not listed above matches no branch, so that entry is left out.
            prefs
        }.let { MutablePreferences(it.asMap().toMutableMap(), true) }
    }
}
