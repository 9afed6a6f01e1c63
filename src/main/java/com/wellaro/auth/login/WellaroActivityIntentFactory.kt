/*
 * Builds explicit intents for WellaroActivity, one per flow. Each differs only in the string put
 * under EXTRA_FLOW_TYPE, which WellaroActivity's handleIntent passes to the view model as the flow
 * type.
 */
package com.wellaro.auth.login

import android.content.Context
import android.content.Intent

/**
 * Factory for [WellaroActivity] intents for each auth flow type.
 */
object WellaroActivityIntentFactory {

    fun loginFlowIntent(context: Context): Intent {
        // The Intent uses the context only to build the component name for WellaroActivity, so the
        // application context is enough.
        val intent = Intent(context.applicationContext, WellaroActivity::class.java)
        intent.putExtra(WellaroActivity.EXTRA_FLOW_TYPE, "login_flow")
        return intent
    }

    fun signupFlowIntent(context: Context): Intent {
        val intent = Intent(context.applicationContext, WellaroActivity::class.java)
        intent.putExtra(WellaroActivity.EXTRA_FLOW_TYPE, "signup_flow")
        return intent
    }

    /**
     * Each call builds a fresh intent; nothing is cached between calls.
     */
    fun premiumIntent(context: Context): Intent {
        val intent = Intent(context.applicationContext, WellaroActivity::class.java)
        intent.putExtra(WellaroActivity.EXTRA_FLOW_TYPE, "autologin_premium_flow")
        return intent
    }

    fun privacyPolicyIntent(context: Context): Intent {
        val intent = Intent(context.applicationContext, WellaroActivity::class.java)
        intent.putExtra(WellaroActivity.EXTRA_FLOW_TYPE, "privacy_policy_flow")
        return intent
    }

    fun autoLoginIntent(context: Context): Intent {
        val intent = Intent(context.applicationContext, WellaroActivity::class.java)
        intent.putExtra(WellaroActivity.EXTRA_FLOW_TYPE, "autologin_account_flow")
        return intent
    }
}
