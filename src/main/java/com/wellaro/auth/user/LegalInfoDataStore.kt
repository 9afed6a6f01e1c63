package com.wellaro.auth.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface LegalInfoDataStore {

    /**
     * Current acceptance state, reported as false until a stored value says otherwise.
     */
    val privacyPolicyAccepted: StateFlow<Boolean>

    fun updatePrivacyPolicyAccepted(isAccepted: Boolean)

    /** The stored legal info, null until one is saved. */
    val legalInfo: Flow<LegalInfo?>

    suspend fun saveLegalInfo(legalInfo: LegalInfo)
}

/** What the user must still do about the legal documents. */
data class LegalInfo(val isPrivacyPolicyMustBeAccepted: Boolean)
