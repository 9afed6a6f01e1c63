/*
 * Reads a token from the incoming data and logs out locally only if that token verifies against
 * the userId given at construction. It then finishes the activity in every case.
 */
package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import com.wellaro.auth.login.sdk.SdkAuthUtils
import com.wellaro.auth.manager.LoginManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class DeleteAccountFlow(
    private val authManager: LoginManager,
    private val userId: String,
) : DataProcessingFlow {

    /**
     * Local logout needs a non-empty token that verifies for this userId;
     * FinishActivity is returned either way.
     */
    private suspend fun logout(jwtToken: String?): AuthEvent {
        if (!jwtToken.isNullOrEmpty() && SdkAuthUtils.decodeAndVerifyJWTToken(jwtToken, userId)) {
            authManager.logoutLocally()
        }
        return AuthEvent.FinishActivity
    }

    override fun processData(data: Map<String, String>): Flow<AuthEvent> = flow {
        // A missing key gives null, which skips the logout but still finishes the activity.
        val jwtToken = data["androidSDK"]
        emit(logout(jwtToken))
    }

}
