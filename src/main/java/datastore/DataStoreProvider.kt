package datastore

import com.wellaro.auth.user.LegalInfo
import com.wellaro.auth.user.LegalInfoDataStore

/** The legal info of the user: the privacy policy must be accepted until the user has accepted it. */
class DataStoreProvider(private val legalInfoDataStore: LegalInfoDataStore) {
    /** Whether the user has accepted the privacy policy. */
    fun getLegalInfoParams() = legalInfoDataStore.privacyPolicyAccepted.value

    fun getLegalInfo(params: Boolean): Result<LegalInfo> = Result.success(LegalInfo(isPrivacyPolicyMustBeAccepted = !params))
}
