package com.wellaro.sdk.login

import android.app.Activity
import android.content.Context
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logW

/**
 * Facebook login: the access token of a finished login goes to the auth manager's Facebook login,
 * for this install's container.
 */
class FacebookLoginManager(
    private val context: Context,
    private val authManager: AuthManager,
    private val containerIdProvider: ContainerIdProvider,
    private val loginDataStore: LoginDataStore,
    private val loginManager: LoginManager,
) : FacebookLogin {
    private val callbackManager = CallbackManager.Factory.create()

    init {
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                loginDataStore.isFromAndroid = true
                authManager.facebookLogin(containerIdProvider.containerId, result.accessToken.token, false)
            }

            override fun onCancel() {
                logI("Facebook login cancelled")
            }

            override fun onError(error: FacebookException) {
                logW("Facebook login failed", error)
            }
        })
    }

    override fun launch(activity: Activity) {
        loginManager.logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }
}
