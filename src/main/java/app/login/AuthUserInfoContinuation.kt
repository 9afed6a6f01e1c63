/*
 * Routes a successful auth result to the login provider that matches the user info's source, and
 * tells it whether that source was a signup.
 */
package app.login

import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.isSignup

suspend fun LoginFragment.handleAuthUserInfo(info: UserInfo) {
    pendingCallback?.let {
        it.success()
        pendingCallback = null
        setButtonsClickable(true)
    }
    // Any source not listed throws IllegalStateException through error, after the pending callback
    // has already been completed.
    val loginProvider = when (info.source) {
        UserInfo.Source.EXCHANGE_TOKEN,
        UserInfo.Source.EXCHANGE_TOKEN_SIGNUP ->
            viewModel.EmailLoginProvider()
        UserInfo.Source.FACEBOOK_LOGIN,
        UserInfo.Source.FACEBOOK_SIGNUP ->
            viewModel.FacebookLoginProvider()
        UserInfo.Source.GOOGLE_LOGIN,
        UserInfo.Source.GOOGLE_SIGNUP ->
            viewModel.GoogleLoginProvider()
        else ->
            error("unset login")
    }
    loginProvider.onSuccess(info.source.isSignup())
}
