/*
 * Strategy that opens the login or signup screen only for logged-out users, with both paths
 * sharing one guard in launchFlow; account management reuses the login path.
 */
package com.wellaro.sdk.lib

import android.content.Context
import android.content.Intent
import com.wellaro.auth.login.WellaroActivityIntentFactory
import com.wellaro.auth.manager.AuthError
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.activity.ActivityIntentLauncher
import com.wellaro.infra.ext.logW
import com.wellaro.sdk.WellaroLoginFlowListener
import kotlinx.coroutines.CoroutineScope

internal class PlayAuthentication(private val authManager: AuthManager) : BaseAuthentication(authManager) {
    private fun launchFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher, loginFlowIntent: Intent) {
        // When already logged in, nothing is launched and only a warning is logged.
        if (authManager.isLoggedIn) {
            logW(this, "launchLoginFlow: loggedIn")
            return
        }
        launchLoginFlowInternal(context, activityIntentLauncher, loginFlowIntent)
    }

    override fun launchLoginFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher) {
        // The intent is built before the guard runs, even when the guard then drops it.
        launchFlow(context, activityIntentLauncher, WellaroActivityIntentFactory.loginFlowIntent(context))
    }

    override fun launchSignupFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher) {
        launchFlow(context, activityIntentLauncher, WellaroActivityIntentFactory.signupFlowIntent(context))
    }

    override fun launchAccountManagementFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher) {
        // This goes through the same guard, so a logged-in user gets no screen here.
        launchLoginFlow(context, activityIntentLauncher)
    }

    /**
     * No flows are collected here, so the listener gets no callbacks from this strategy.
     */
    override fun registerAuthFlows(scope: CoroutineScope, listener: WellaroLoginFlowListener<AuthError>) {
    }
}
