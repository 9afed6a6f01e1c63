/*
 * Keeps the user's UserInfo in a proto-backed DataStore named user_info, encoded by
 * UserInfoSerializer and seeded from the legacy wellaro-auth SharedPreferences through a
 * migration. getUserInfo reads the current stored value, and clear overwrites it with
 * UserInfo.default. The constructor is private, so instances come only from the companion holder,
 * which is handed the constructor reference.
 */
package com.wellaro.auth.user

import android.content.Context
import androidx.datastore.core.DataMigration
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.DefaultDataStoreHolder
import com.wellaro.infra.data.ProtoDataStore
import com.wellaro.infra.di.DataStoreCoroutineScope
import com.wellaro.infra.ext.logE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class UserInfoDataStore private constructor(
    context: Context,
    @DataStoreCoroutineScope scope: CoroutineScope,
    crashlytics: Crashlytics
) : ProtoDataStore<UserInfo>(
    context,
    crashlytics,
    STORE_NAME,
    UserInfoSerializer,
    scope,
    { listOf(migrationFromSharedPreferences(context)) }
) {

    companion object : DefaultDataStoreHolder<UserInfoDataStore>(::UserInfoDataStore) {
        const val STORE_NAME = "user_info"

        // Keys migrated out of the legacy SharedPreferences store
        internal val keySet = setOf(
            "id", "type", "firstName", "name", "email", "isTest",
            "anonymous", "last-save-time", "dialect", "KEY_LAST_OP_WAS_LOGOUT", "skip"
        )
    }

    suspend fun getUserInfo() : UserInfo {
        // Suspends until the store emits once and returns only that value, not later updates.
        return get().first()
    }

    suspend fun clear() {
        // Writes the default value rather than deleting the store, so later reads still get a
        // UserInfo.
        update(UserInfo.default)
    }
}

/**
 * Migrates the user info from the legacy SharedPreferences store when the datastore has no user yet,
 * then removes the migrated keys from the old preferences.
 */
@Suppress("DEPRECATION")
private fun migrationFromSharedPreferences(context: Context): DataMigration<UserInfo> {
    return object : DataMigration<UserInfo> {
        override suspend fun shouldMigrate(currentData: UserInfo): Boolean {
            // An id of -1 is the only case that triggers migration; any other id leaves the stored
            // data as it is.
            return currentData.id == -1L
        }

        override suspend fun migrate(currentData: UserInfo): UserInfo {
            // The value built from the legacy preferences replaces currentData entirely, with
            // nothing merged from it.
            return PrefsUserRepository.getUserInfoFromPrefs(context)
        }

        override suspend fun cleanUp() {
            // clear up the remaining data
            val sharedPreferences = context.getSharedPreferences("wellaro-auth", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // Only the listed keys are removed; any other key in the file survives and stops the
            // file from being deleted below.
            UserInfoDataStore.keySet.forEach {
                editor.remove(it)
            }
            // commit writes synchronously and reports the outcome; on failure the keys stay behind
            // and the failure is only logged.
            val success = editor.commit()
            if (!success) {
                logE { "Unable to delete migrated keys from SharedPreferences" }
            }

            // The preferences file is deleted only when nothing at all is left in it.
            if (sharedPreferences.all.isEmpty()) {
                context.deleteSharedPreferences("wellaro-auth")
            }
        }
    }
}
