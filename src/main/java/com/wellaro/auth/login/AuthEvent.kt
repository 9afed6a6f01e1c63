/*
 * Sealed events from the login flow: open a URL in Custom Tabs, report an error, finish, or
 * cancel.
 */
package com.wellaro.auth.login

import com.wellaro.auth.manager.AuthError
import okhttp3.HttpUrl

sealed class AuthEvent {

    class LaunchCustomTabs(val url: HttpUrl) : AuthEvent()

    class ErrorEvent(val error: AuthViewModel.Error, val authError: AuthError? = null) : AuthEvent()

    object FinishActivity : AuthEvent()

    object CancelActivity : AuthEvent()
}
