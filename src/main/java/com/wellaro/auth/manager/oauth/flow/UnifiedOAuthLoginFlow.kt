/*
 * Checks the data delivered to an OAuth callback and either starts the unified login or reports an
 * unrecognized attempt. A callback is accepted only when its state equals
 * tokenGenerator.stateToken and it carries a non-empty code. Otherwise the attempt is logged and
 * tracked, and a fixed two-event flow is returned.
 */
package com.wellaro.auth.manager.oauth.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import com.wellaro.auth.login.AuthEvent
import com.wellaro.auth.login.AuthViewModel
import com.wellaro.auth.login.flow.BaseOAuthFlow
import com.wellaro.auth.manager.LoginManager
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.auth.manager.oauth.AuthTokenGenerator
import com.wellaro.infra.ext.logI
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker

internal class UnifiedOAuthLoginFlow(
    private val tokenGenerator: AuthTokenGenerator,
    private val sumoLogicTracker: SumoLogicTracker,
    userInfoProvider: UserInfoProvider,
    loginManager: LoginManager
) : BaseOAuthFlow(userInfoProvider, loginManager) {

    override fun processData(data: Map<String, String>): Flow<AuthEvent> {
        // A missing key becomes an empty string, so a callback without a code fails the emptiness
        // check below instead of throwing.
        val code = data["code"].orEmpty()
        val state = data["state"].orEmpty()
        // Any action other than exactly "signup", including a missing one, is treated as a login.
        val isSignup = data["action"] == "signup"

        return if (state == tokenGenerator.stateToken && code.isNotEmpty()) {
            startUnifiedLogin(code, state, isSignup)
        } else {
            logI { "Unrecognized authorize attempt" }
            sumoLogicTracker.sendGenericLog(
                type = LogType.OAUTH,
                level = SumoLogicTracker.LogLevel.ERROR,
                message = "Unrecognized authorize attempt"
            )
            // The error event is emitted before CancelActivity, so a collector sees the failure
            // reason before the screen is closed.
            flowOf(
                AuthEvent.ErrorEvent(AuthViewModel.Error.UNKNOWN),
                AuthEvent.CancelActivity
            )
        }
    }
}
