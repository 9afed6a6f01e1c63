/*
 * Stores the privacy policy state in a preferences DataStore named legal_info_data_store under two
 * boolean keys, one for acceptance and one for whether acceptance is required. Acceptance is
 * exposed as a StateFlow and updated fire-and-forget in the shared scope. The required flag is
 * read as a nullable LegalInfo flow and written by a suspending call.
 */
package com.wellaro.auth.user

import android.content.Context
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.DefaultDataStoreHolder
import com.wellaro.infra.data.PreferenceDataStore
import com.wellaro.infra.di.DataStoreCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.SharingStarted

class WellaroLegalInfoDataStore private constructor(
    context: Context,
    @DataStoreCoroutineScope private val scope: CoroutineScope,
    crashlytics: Crashlytics
) : PreferenceDataStore(context, STORE_NAME, crashlytics, scope),
    LegalInfoDataStore {

    companion object :
        DefaultDataStoreHolder<WellaroLegalInfoDataStore>(::WellaroLegalInfoDataStore) {
        private const val STORE_NAME = "legal_info_data_store"
        private val KEY_PP_ACCEPTED = booleanPreferencesKey("privacy_policy_accepted")
        private val KEY_PP_MUST_BE_ACCEPTED = booleanPreferencesKey("privacy_policy_must_be_accepted")
    }

    /**
     * Collected eagerly from construction with false as the start value, and a missing key also
     * maps to false, so readers cannot tell never set from declined.
     */
    override val privacyPolicyAccepted: StateFlow<Boolean> =
        get(KEY_PP_ACCEPTED)
            .map { it ?: false }
            .stateIn(scope, SharingStarted.Eagerly, false)

    override fun updatePrivacyPolicyAccepted(isAccepted: Boolean) {
        // Returns at once; privacyPolicyAccepted changes only after the write completes and the
        // store emits again.
        scope.launch {
            update(KEY_PP_ACCEPTED, isAccepted)
        }
    }

    /**
     * A missing key yields null, so no LegalInfo appears until saveLegalInfo has run; a stored
     * false gives LegalInfo(false).
     */
    override val legalInfo = get(KEY_PP_MUST_BE_ACCEPTED).map { it?.let(::LegalInfo) }

    override suspend fun saveLegalInfo(legalInfo: LegalInfo) {
        // Suspends until the flag is written, unlike the acceptance update above.
        update(KEY_PP_MUST_BE_ACCEPTED, legalInfo.isPrivacyPolicyMustBeAccepted)
    }
}
