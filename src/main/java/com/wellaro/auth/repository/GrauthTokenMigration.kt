/*
 * Moves a saved Grauth token out of the older Preferences DataStore into the proto store, as a
 * DataStore migration. shouldMigrate checks only whether the old grauth key exists. migrate then
 * reads the four old keys and builds a new token only when all four are present; otherwise it
 * keeps the current proto data. cleanUp then wipes the whole old store, so those values cannot be
 * migrated a second time.
 */
package com.wellaro.auth.repository

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.auth.repository.GrauthTokenStore.Companion.KEY_CSRF_TOKEN
import com.wellaro.auth.repository.GrauthTokenStore.Companion.KEY_GRAUTH_TOKEN
import com.wellaro.auth.repository.GrauthTokenStore.Companion.KEY_LAST_REFRESH_TIME
import com.wellaro.auth.repository.GrauthTokenStore.Companion.KEY_TDI_TOKEN
import com.wellaro.auth.repository.GrauthTokenStore.Companion.TOKEN_REFRESH_THRESHOLD_MS
import com.wellaro.auth.repository.GrauthTokenStore.Companion.oldPreferencesDataStore
import com.wellaro.infra.ext.logI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class GrauthTokenMigration(private val context: Context) : DataMigration<GrauthTokenPojo> {

    private val data = context.oldPreferencesDataStore.data

    override suspend fun shouldMigrate(currentData: GrauthTokenPojo): Boolean {
        // Only the grauth key is checked here, so a store that has it but lacks another key still
        // returns true and reaches migrate, which then keeps currentData.
        val result = data.map { it[stringPreferencesKey(KEY_GRAUTH_TOKEN)] != null }.first()
        logI { "Should migrate to PrefsStore -> ProtoStore: $result" }
        return result
    }

    override suspend fun migrate(currentData: GrauthTokenPojo): GrauthTokenPojo {
        val grauthToken = data.map { it[stringPreferencesKey(KEY_GRAUTH_TOKEN)] }.firstOrNull()
        val csrfToken = data.map { it[stringPreferencesKey(KEY_CSRF_TOKEN)] }.firstOrNull()
        val tdiToken = data.map { it[stringPreferencesKey(KEY_TDI_TOKEN)] }.firstOrNull()
        val lastRefreshTime = data.map { it[longPreferencesKey(KEY_LAST_REFRESH_TIME)] }.firstOrNull()

        // All four values must be present. For example, a refresh time of 1,000 ms gives a fifth
        // field of 1,000 + 86,400,000 = 86,401,000, using the one-day threshold.
        val pojo = if (
            grauthToken != null &&
            csrfToken != null &&
            tdiToken != null &&
            lastRefreshTime != null
        ) {
            GrauthTokenPojo(
                grauthToken,
                csrfToken,
                tdiToken,
                lastRefreshTime,
                lastRefreshTime + TOKEN_REFRESH_THRESHOLD_MS,
            )
        } else {
            null
        }
        val result = pojo ?: currentData
        logI { "Migrating PrefsStore -> ProtoStore" }
        return result
    }

    override suspend fun cleanUp() {
        logI { "Clean up old PrefsStore" }
        // Clears every entry in the old store, not just the four keys, and runs even when migrate
        // fell back to currentData.
        context.oldPreferencesDataStore.edit { it.clear() }
    }
}
