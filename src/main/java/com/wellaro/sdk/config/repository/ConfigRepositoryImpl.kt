/*
 * Persists the repository settings in a private SharedPreferences file, with one key per property.
 * Getters read preferences on every access and fall back to a default when a key is absent.
 * Setters write through apply.
 */
package com.wellaro.sdk.config.repository

import android.content.Context
import android.content.SharedPreferences
import com.wellaro.infra.utils.TimeProvider

class ConfigRepositoryImpl(val context: Context, private val timeProvider: TimeProvider) :
    ConfigRepository {
    companion object {
        private const val KEY_LAST_UPDATE_TIME = "sdk_config_key_last_update_time"
        private const val KEY_WORD_COUNT = "sdk_config_key_word_count"
        private const val KEY_DIMMER = "sdk_config_key_dimmer"
        private const val USER_PREFS_NAME = "wellaro-config"
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Until a value is written, the getter returns TimeProvider.defaultTime().
     */
    override var timeStamp: Long
        get() = prefs.getLong(KEY_LAST_UPDATE_TIME, timeProvider.defaultTime())
        set(value) {
            prefs.edit().putLong(KEY_LAST_UPDATE_TIME, value).apply()
        }

    /**
     * Reads 0 until a count is stored.
     */
    override var wordCount: Int
        get() = prefs.getInt(KEY_WORD_COUNT, 0)
        set(value) {
            prefs.edit().putInt(KEY_WORD_COUNT, value).apply()
        }

    /**
     * Defaults to 100 when nothing is stored.
     */
    override var dimmer: Int
        get() = prefs.getInt(KEY_DIMMER, 100)
        set(value) {
            prefs.edit().putInt(KEY_DIMMER, value).apply()
        }
}
