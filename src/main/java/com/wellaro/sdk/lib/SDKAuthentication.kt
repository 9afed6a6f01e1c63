/*
 * Strategy that routes every entry point by login state: logged-out users go to login, and
 * logged-in users go on to premium or auto-login; registerAuthFlows turns AuthManager's user and
 * error flows into listener callbacks.
 */
package com.wellaro.sdk.lib

import android.content.Context
import com.wellaro.auth.login.WellaroActivityIntentFactory
import com.wellaro.auth.manager.AuthError
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.activity.ActivityIntentLauncher
import com.wellaro.infra.ext.logD
import com.wellaro.sdk.WellaroLoginFlowListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class SDKAuthentication(private val authManager: AuthManager) : BaseAuthentication(authManager) {
    /**
     * From launchLoginFlow this runs only after isLoggedIn was true; the else branch calls back
     * into launchLoginFlow.
     */
    private fun launchPremiumFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher) {
        val userInfo = authManager.storedUserInfo
        // Premium accounts stop here before the login check, so they never reach the premium
        // intent.
        if (userInfo!= null && userInfo.isPremium) {
            logD(this, "Cannot launch premium flow for current account: already premium.")
            return
        }
        if (authManager.isLoggedIn) {
            logD(this, "launchPremiumFlow: loggedIn, launching premium flow.")
            activityIntentLauncher.launch(context, WellaroActivityIntentFactory.premiumIntent(context))
        } else {
            launchLoginFlow(context, activityIntentLauncher)
        }
    }

    override fun launchLoginFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher) {
        if (authManager.isLoggedIn) {
            logD(this, "launchLoginFlow: loggedIn -> launchPremiumFlow")
            launchPremiumFlow(context, activityIntentLauncher)
            return
        }
        launchLoginFlowInternal(context, activityIntentLauncher, WellaroActivityIntentFactory.loginFlowIntent(context))
    }

    override fun launchSignupFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher) {
        // Signup has no screen of its own here; it follows the login routing.
        launchLoginFlow(context, activityIntentLauncher)
    }

    override fun launchAccountManagementFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher) {
        if (authManager.isLoggedIn) {
            logD(this, "launchAccountManagementFlow: loggedIn -> autoLogin")
            activityIntentLauncher.launch(context, WellaroActivityIntentFactory.autoLoginIntent(context))
        } else {
            logD(this, "launchAccountManagementFlow: not loggedIn -> launchLoginFlow")
            launchLoginFlow(context, activityIntentLauncher)
        }
    }

    override fun registerAuthFlows(scope: CoroutineScope, listener: WellaroLoginFlowListener<AuthError>) {
        // Only user info produced by a token exchange counts as a finished flow:
        // EXCHANGE_TOKEN_SIGNUP gives onSuccess(true) and EXCHANGE_TOKEN gives onSuccess(false).
        // Both collectors run until scope is cancelled, and each call adds another pair.
        authManager.userInfoFlow.filterNotNull()
                .filter { it.source == UserInfo.Source.EXCHANGE_TOKEN ||
                        it.source == UserInfo.Source.EXCHANGE_TOKEN_SIGNUP }
                .onEach { userInfo ->
                            listener.onSuccess(userInfo.source == UserInfo.Source.EXCHANGE_TOKEN_SIGNUP)
                }
        .launchIn(scope)
        authManager.authErrorFlow.filterNotNull()
            .onEach { authError ->
                logD(this, "launchLoginFlowInternal authErrorFlow $authError")
                // The listed errors pass through unchanged, with the bare names matched by
                // equality; any other subtype reaches the listener as Internal("Internal error"),
                // while the log line below still names the original class.
                when (authError) {
                    is AuthError.ApiError, is AuthError.Internal, is AuthError.JsonErrorResponse,
                    AuthError.NetworkError, AuthError.Timeout, AuthError.Canceled ->
                        listener.onFailure(authError)
                    else ->
                        listener.onFailure(AuthError.Internal("Internal error"))
                }
                logD(this, "Login flow failed -> ${authError::class.java.simpleName}")
            }
            .launchIn(scope)
    }
}
