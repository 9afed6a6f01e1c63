package com.wellaro.sdk.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.ext.logW

/**
 * Google sign-in: the account's id token goes to the auth manager's Google sign-up, for this
 * install's container.
 */
class GoogleLoginManager(
    private val containerIdProvider: ContainerIdProvider,
    private val loginDataStore: LoginDataStore,
    private val authManager: AuthManager,
    private val googleLoginActivityResultHandler: GoogleLoginActivityResultHandler,
    private val context: Context,
) : GoogleLogin {

    override fun register() {
        googleLoginActivityResultHandler.register { _, result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) registerFinished(data)
        }
    }

    override fun registerFinished(data: Intent) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        if (task.isSuccessful) signUp(task.result) else logW("Google sign-in failed", task.exception)
    }

    override fun performSignIn() {
        GoogleSignIn.getLastSignedInAccount(context)?.let(::signUp) ?: launch()
    }

    override fun launch() {
        googleLoginActivityResultHandler.launch(
            context,
            GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent
        )
    }

    private fun signUp(account: GoogleSignInAccount) {
        val token = account.idToken ?: return logW("Google account without id token")
        loginDataStore.isFromAndroid = true
        authManager.googleSignup(containerIdProvider.containerId, token, false)
    }
}
