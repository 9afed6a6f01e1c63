/*
 * Shared base for both auth strategies: it hands logout and account lookup to the AuthManager, and
 * gives subclasses one helper that sends a login intent through the caller's launcher.
 */
package com.wellaro.sdk.lib

import android.content.Context
import android.content.Intent
import com.wellaro.auth.login.WellaroActivityIntentFactory
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.activity.ActivityIntentLauncher
import com.wellaro.infra.ext.logD
import com.wellaro.sdk.WellaroAccount
import com.wellaro.sdk.WellaroAuthStrategy

internal abstract class BaseAuthentication(private val authManager: AuthManager) : WellaroAuthStrategy {
    override fun logout() {
        // The logout completion result is discarded, so callers learn nothing about its outcome.
        authManager.logout { /* ignore */ }
    }

    override fun getAccountInfo(): WellaroAccount? {
        // Returns null when no user info is stored; otherwise wraps it in a new WellaroAccountImpl
        // on each call.
        return authManager.storedUserInfo?.let { WellaroAccountImpl(it) }
    }

    fun launchLoginFlowInternal(context: Context, activityIntentLauncher: ActivityIntentLauncher, intent: Intent) {
        logD(this, "launchLoginFlowInternal starting WellaroActivity")
        activityIntentLauncher.launch(context, intent)
    }

    override fun launchPrivacyPolicyText(context: Context) {
        context.startActivity(WellaroActivityIntentFactory.privacyPolicyIntent(context))
    }
}
