/*
 * Keeps the latest authentication error in a state flow that the open handlers overwrite. Timeouts
 * and network errors set fixed values, while failed API results become JSON or plain API errors
 * carrying the status code and source. Collectors see only the newest error until
 * resetAuthErrorFlow clears it to null. Subclasses supply posting, logout and token exchange.
 */
package com.wellaro.auth.manager

import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.ext.logD
import com.wellaro.infra.network.ApiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONException
import org.json.JSONObject

abstract class LoginManager {

    /**
     * Public and mutable, so code outside this class can set it too.
     */
    val _authErrorFlow = MutableStateFlow<AuthError?>(null)
    val authErrorFlow: StateFlow<AuthError?> = _authErrorFlow.asStateFlow()

    abstract fun postError(authError: AuthError)

    open fun resetAuthErrorFlow() {
        _authErrorFlow.value = null
    }

    open fun handleAuthApiTimeout() {
        _authErrorFlow.value = AuthError.Timeout
    }

    open fun handleNetworkError(source: UserInfo.Source) {
        _authErrorFlow.value = AuthError.NetworkError
    }

    open fun handleAuthApiFailure(
        result: ApiResult.Failure,
        source: UserInfo.Source
    ) {
        // A null or empty message leaves the current error untouched.
        result.message?.let { message ->
            try {
                if (message.isNotEmpty()) {
                    val jsonObject = JSONObject(message)
                    // A JSON body without an error key still posts a JsonErrorResponse, because
                    // optString does not throw.
                    val errorCode = jsonObject.optString("error")
                    val authError = AuthError.JsonErrorResponse(result.statusCode, errorCode, source)
                    _authErrorFlow.value = authError
                }
            } catch (e: JSONException) {
                logD { "could not parse result" }
                val authError = AuthError.ApiError(result.statusCode, message, source)
                _authErrorFlow.value = authError
            }
        }
    }

    abstract suspend fun logout(onComplete: (suspend () -> Unit)? = null)
    abstract suspend fun logoutLocally(): Job
    abstract suspend fun unifiedLoginExchangeToken(code: String, codeVerifier: String, isSignup: Boolean)
}
