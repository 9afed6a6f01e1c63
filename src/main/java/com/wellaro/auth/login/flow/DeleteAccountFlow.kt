package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import com.wellaro.auth.login.sdk.SdkAuthUtils
import com.wellaro.auth.manager.AuthManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class DeleteAccountFlow(
    private val authManager: AuthManager,
    private val userId: String,
) : DataProcessingFlow {

    /**
     * Local logout needs a non-empty token that verifies for this userId and a logged-in user;
     * FinishActivity is returned either way.
     */
    private fun logout(jwtToken: String?): AuthEvent {
        if (!jwtToken.isNullOrEmpty() && SdkAuthUtils.decodeAndVerifyJWTToken(jwtToken, userId)) {
            if (authManager.isLoggedIn()) {
                authManager.logoutLocally()
            }
        }
        return AuthEvent.FinishActivity
    }

    override fun processData(data: Map<String, String>): Flow<AuthEvent> {
        // A missing key gives null, which skips the logout.
        val jwtToken = data["androidSDK"]
        val log = logout(jwtToken)
        return flowOf(log)
    }

}
