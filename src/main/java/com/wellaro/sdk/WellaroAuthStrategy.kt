package com.wellaro.sdk

import android.content.Context
import com.wellaro.auth.manager.AuthError
import com.wellaro.infra.activity.ActivityIntentLauncher
import kotlinx.coroutines.CoroutineScope

/**
 * Account actions the SDK offers: log out, account info and the login, signup, account and
 * privacy-policy screens.
 */
interface WellaroAuthStrategy {
    fun logout()

    fun getAccountInfo(): WellaroAccount?

    fun launchLoginFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher)

    fun launchSignupFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher)

    fun launchAccountManagementFlow(context: Context, activityIntentLauncher: ActivityIntentLauncher)

    fun launchPrivacyPolicyText(context: Context)

    fun registerAuthFlows(scope: CoroutineScope, listener: WellaroLoginFlowListener<AuthError>)
}
