package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import com.wellaro.auth.login.sdk.SdkAuthUtils
import com.wellaro.auth.manager.LoginManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The web page logged the user out: when its token verifies for this user, the local session ends
 * too. The activity finishes either way.
 */
internal class LogoutFlow(
    private val loginManager: LoginManager,
    private val userId: String,
) : DataProcessingFlow {

    override fun processData(data: Map<String, String>): Flow<AuthEvent> = flow {
        val jwtToken = data["androidSDK"]
        if (!jwtToken.isNullOrEmpty() && SdkAuthUtils.decodeAndVerifyJWTToken(jwtToken, userId)) {
            loginManager.logoutLocally()
        }
        emit(AuthEvent.FinishActivity)
    }
}
