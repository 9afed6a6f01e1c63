package com.wellaro.auth.user

import kotlinx.coroutines.flow.StateFlow

interface LegalInfoDataStore {

    /**
     * Current acceptance state, reported as false until a stored value says otherwise.
     */
    val privacyPolicyAccepted: StateFlow<Boolean>

    fun updatePrivacyPolicyAccepted(isAccepted: Boolean)
}
