/*
 * Turns an authentication error into a failure callback on the login provider that matches the
 * fragment's loginWith choice. Any pending callback is finished and cleared first, and the buttons
 * are re-enabled. An error outside the six listed kinds reaches the provider as a generic Internal
 * error. On every path the error's class name is then logged locally and sent to the auth log at
 * INFO.
 */
package app.login

import com.wellaro.auth.manager.AuthError
import com.wellaro.host.login.LoginViewModel
import com.wellaro.infra.ext.logD
import com.wellaro.tracking.sumologic.SumoLogicTracker

suspend fun LoginFragment.handleAuthError(error: AuthError) {
    logD("authErrorFlow $error")
    pendingCallback?.let {
        it.success()
        pendingCallback = null
        setButtonsClickable(true)
    }
    val listener = when (loginWith) {
        LoginViewModel.LoginProvider.FACEBOOK -> viewModel.FacebookLoginProvider()
        LoginViewModel.LoginProvider.GOOGLE -> viewModel.GoogleLoginProvider()
        // NONE falls back to the email provider, so a failure is still reported when no provider
        // was chosen.
        LoginViewModel.LoginProvider.NONE,
        LoginViewModel.LoginProvider.EMAIL,
        -> viewModel.EmailLoginProvider()
    }
    when (error) {
        is AuthError.ApiError,
        is AuthError.Internal,
        is AuthError.JsonErrorResponse,
        AuthError.NetworkError,
        AuthError.Timeout,
        AuthError.Canceled -> {
            listener.onFailure(error)
        }
        else -> {
            listener.onFailure(AuthError.Internal("Internal error"))
        }
    }.also {
        "Login flow failed -> ${error.javaClass.simpleName}".also { message ->
            logD(message)
            sumoLogicTracker.sendAuthLog(SumoLogicTracker.LogLevel.INFO, message)
        }
    }
}
