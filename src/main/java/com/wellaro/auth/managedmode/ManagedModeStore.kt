/*
 * Persists whether the device is managed by an admin, and its SSO id, in a preference data store.
 * A ManagedModeOverride takes precedence on reads, and each read takes only the first value
 * emitted by the stored flow.
 */
package com.wellaro.auth.managedmode

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.PreferenceDataStore
import com.wellaro.infra.di.DataStoreCoroutineScope
import com.wellaro.infra.ext.SingletonHolderP4
import com.wellaro.infra.managedmode.ManagedModeOverride
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class ManagedModeStore(
    context: Context,
    @DataStoreCoroutineScope private val scope: CoroutineScope,
    crashlytics: Crashlytics,
    private val override: ManagedModeOverride
) : PreferenceDataStore(context, FILE_NAME, crashlytics, scope) {

    suspend fun getSSOId(): String {
        // A non-empty override id wins. Otherwise the stored id is used, or an empty string when
        // nothing is stored. For example, an override of "" falls through to the stored value.
        return override.ssoId?.takeIf { it.isNotEmpty() } ?: get(KEY_SSO_ID).first() ?: ""
    }

    /**
     * Any non-empty override id marks the device managed whatever the stored flag says. Otherwise
     * the stored flag is used, defaulting to false when unset; the elvis binds before the "||".
     */
    suspend fun isManagedDevice(): Boolean =
        !override.ssoId.isNullOrEmpty() || get(KEY_IS_MANAGED_BY_ADMIN).first() ?: false

    suspend fun setManagedDevice(isManaged: Boolean) {
        update(KEY_IS_MANAGED_BY_ADMIN, isManaged)
    }

    suspend fun setSSOId(ssoId: String) {
        update(KEY_SSO_ID, ssoId)
    }

    /**
     * The companion passes the store's constructor to the four-parameter holder.
     */
    companion object : ManagedModeStoreHolder<ManagedModeStore>(::ManagedModeStore) {
        private const val FILE_NAME = "managed-mode-repository"
        private val KEY_IS_MANAGED_BY_ADMIN = booleanPreferencesKey("managed-mode-is-managed-by-admin")
        private val KEY_SSO_ID = stringPreferencesKey("managed-mode-sso-id")
    }

    internal open class ManagedModeStoreHolder<T : Any>(
        constructor: (Context, CoroutineScope, Crashlytics, ManagedModeOverride) -> T
    ) : SingletonHolderP4<T, Context, CoroutineScope, Crashlytics, ManagedModeOverride>(constructor)
}
