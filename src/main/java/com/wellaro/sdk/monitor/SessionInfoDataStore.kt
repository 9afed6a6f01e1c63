/*
 * Keeps the no-alerts duration and the previously escalated user id in the "SessionData"
 * preferences store, using the inherited update and get helpers. Each getter reads one current
 * value and falls back to a default.
 */
package com.wellaro.sdk.monitor

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.wellaro.infra.data.PreferenceDataStore
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.firstOrNull

class SessionInfoDataStore(context: Context) : PreferenceDataStore(
    context, "SessionData"
), SessionInfoStore {

    override suspend fun updateNoAlertsDuration(duration: Long) {
        update(KEY_NO_ALERTS_DURATION_MS, duration)
    }

    override suspend fun getNoAlertsDurationMs(): Long {
        // firstOrNull takes a single emission, so the call returns instead of collecting forever;
        // an absent key yields 0.
        return get(KEY_NO_ALERTS_DURATION_MS).conflate().firstOrNull() ?: 0
    }

    override suspend fun updateEscalatedUserId(id: String) {
        update(KEY_PREV_ESCALATED_USER_ID, id)
    }

    override suspend fun getPreviouslyEscalatedUserId(): String {
        // An absent id yields an empty string.
        return get(KEY_PREV_ESCALATED_USER_ID).conflate().firstOrNull() ?: ""
    }

    companion object {
        private val KEY_NO_ALERTS_DURATION_MS = longPreferencesKey("KEY_NO_ALERTS_DURATION_MS")
        private val KEY_PREV_ESCALATED_USER_ID = stringPreferencesKey("KEY_PREV_ESCALATED_USER_ID")
    }
}
