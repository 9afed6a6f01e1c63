/*
 * Implements the login manager over OAuth calls: it exchanges an authorization code for a session,
 * logs out on the server and locally, and publishes auth errors. Each call result is matched as
 * success, failure, timeout or network error. Successes feed the relogin and login trackers, while
 * other outcomes go to inherited handlers, tagged with a user-info source where they take one.
 * Errors reach observers through the inherited _authErrorFlow, which resetAuthErrorFlow clears.
 */
package com.wellaro.auth.manager.oauth

import com.wellaro.auth.authenticator.ReloginTracker
import com.wellaro.auth.login.LoginTracker
import com.wellaro.auth.manager.AuthError
import com.wellaro.auth.manager.LoginManager
import com.wellaro.auth.manager.oauth.call.OAuthExchangeTokenCall
import com.wellaro.auth.manager.oauth.call.OAuthLogoutCall
import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.ApiResult
import kotlinx.coroutines.Job

internal class OAuthLoginManager(
    private val oAuthExchangeTokenCall: OAuthExchangeTokenCall,
    private val oAuthLogoutCall: OAuthLogoutCall,
    private val reloginTracker: ReloginTracker,
    private val loginTracker: LoginTracker,
    private val userPrefsDataStore: UserPrefsDataStore,
) : LoginManager() {
    override suspend fun unifiedLoginExchangeToken(
        code: String,
        codeVerifier: String,
        isSignup: Boolean,
    ) {
        // The signup flag only picks the source tag sent with the exchange call and to the error
        // handlers.
        val source =
            if (isSignup) {
                UserInfo.Source.EXCHANGE_TOKEN_SIGNUP
            } else {
                UserInfo.Source.EXCHANGE_TOKEN
            }

        when (val apiResult = oAuthExchangeTokenCall.execute(code, source)) {
            is ApiResult.Success -> {
                logI { "[OAuth] unified login Success" }
                reloginTracker.onEvent(ReloginTracker.Event.Login)
                loginTracker.onEvent(LoginTracker.Event.UnifiedLoginSuccess)
            }
            is ApiResult.Failure -> handleAuthApiFailure(apiResult, source = source)
            ApiResult.Timeout -> handleAuthApiTimeout()
            else -> handleNetworkError(source = source)
        }
    }

    override suspend fun logout(onComplete: (suspend () -> Unit)?) {
        when (val apiResult = oAuthLogoutCall.execute()) {
            is ApiResult.Success -> logI { "[OAuth] logout Success" }
            is ApiResult.NetworkError -> handleNetworkError(source = UserInfo.Source.LOGOUT)
            is ApiResult.Failure -> handleAuthApiFailure(apiResult, source = UserInfo.Source.LOGOUT)
            ApiResult.Timeout -> handleAuthApiTimeout()
        }

        // Local logout and the ManualLogout event run whatever the server result, so a failed
        // server call still leaves the user logged out; onComplete runs last.
        userPrefsDataStore.setUserLoggedOut()
        reloginTracker.onEvent(ReloginTracker.Event.ManualLogout)

        onComplete?.invoke()
    }

    /** The session ended elsewhere (on the web): its tokens and user go as in a logout. */
    override suspend fun logoutLocally(): Job =
        Job().also { oAuthLogoutCall.execute(); userPrefsDataStore.setUserLoggedOut(); it.complete() }

    override fun postError(authError: AuthError) {
        // tryEmit does not suspend, so errors can be posted from non-coroutine code.
        _authErrorFlow.tryEmit(authError)
    }

    override fun resetAuthErrorFlow() {
        _authErrorFlow.value = null
    }
}
