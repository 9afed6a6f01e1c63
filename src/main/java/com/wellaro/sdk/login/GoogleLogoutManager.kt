package com.wellaro.sdk.login

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logW

class GoogleLogoutManager(private val context: Context) : GoogleLogout {
    override fun logout() {
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN)
            .signOut()
            .addOnCompleteListener { onSignOutComplete(this, it) }
    }

    companion object {
        @JvmStatic
        fun onSignOutComplete(manager: GoogleLogoutManager, task: Task<Void>) {
            if (task.isSuccessful) {
                manager.logI("Google sign-out complete")
            } else {
                manager.logW("Google sign-out failed", task.exception)
            }
        }
    }
}
