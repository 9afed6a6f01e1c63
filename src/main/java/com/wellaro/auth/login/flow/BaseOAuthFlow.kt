/*
 * Runs the unified OAuth login. A cold flow first exchanges the code for tokens, then watches the
 * user info stream and the auth error stream and turns whichever has a value into events.
 * Subclasses inherit startUnifiedLogin and handleUnifiedLoginError but still implement processData
 * themselves.
 */
package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import com.wellaro.auth.login.AuthViewModel
import com.wellaro.auth.manager.AuthError
import com.wellaro.auth.manager.LoginManager
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.ext.logD
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transform

internal abstract class BaseOAuthFlow(
    val userInfoProvider: UserInfoProvider,
    val loginManager: LoginManager,
) : DataProcessingFlow {

    /**
     * Maps every auth error, timeout or not, to the same UNKNOWN error event; the branch changes
     * only what is logged, and the original error is carried inside the event.
     */
    protected fun handleUnifiedLoginError(error: AuthError): AuthEvent {
        if (error == AuthError.Timeout) {
            logD("Unified login -> timeout")
        } else {
            logD("Unified login -> error: ${error.javaClass.simpleName}")
        }
        return AuthEvent.ErrorEvent(AuthViewModel.Error.UNKNOWN, error)
    }

    /**
     * The token exchange runs when the returned flow is collected, before the user and error are
     * read.
     */
    fun startUnifiedLogin(code: String, codeVerifier: String, isSignup: Boolean): Flow<AuthEvent> = flow {
        loginManager.unifiedLoginExchangeToken(code, codeVerifier, isSignup)

        // Pairs the latest non-anonymous user with the latest auth error and waits until either is present.
        emitAll(
            combine(
                userInfoProvider
                    .userInfoFlow
                    .filter { it.source != UserInfo.Source.LOGIN_ANONYMOUS },
                loginManager
                    .authErrorFlow
            ) { userInfo, authError -> userInfo to authError }
                .filter { it.first != null || it.second != null }
                .transform { (userInfo, authError) ->
                    if (userInfo != null) {
                        // A successful login emits no event of its own here; only the
                        // FinishActivity below.
                        logD("Unified login -> success")
                    } else if (authError != null) {
                        emit(handleUnifiedLoginError(authError))
                    }
                    // FinishActivity follows both success and error, so an error event always
                    // comes just before it. Because combine keeps running, each later update of
                    // either stream that passes the filter emits events again.
                    emit(AuthEvent.FinishActivity)
                }
        )
    }
}
