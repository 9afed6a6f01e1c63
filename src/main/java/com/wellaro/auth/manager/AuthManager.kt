/*
 * Abstract base for authentication managers, whose subclasses implement login, signup, token and
 * logout operations and report outcomes through shared state flows. Implementations write
 * _userInfoFlow, _authErrorFlow and _isLoadingFlow, and observers read the matching read-only
 * views. Two flows derived from user info give a logged-in flag and a stream of identity changes.
 */
package com.wellaro.auth.manager

import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.ext.logE
import com.wellaro.infra.network.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Facilitates user authentication functionality
 */
abstract class AuthManager {
    val _userInfoFlow = MutableStateFlow<UserInfo?>(null)
    val userInfoFlow = _userInfoFlow.asStateFlow()

    /**
     * Only a non-null, non-anonymous user counts as logged in, and repeats are dropped. For
     * example, two different logged-in users in a row emit true once. An upstream exception is
     * logged and ends the flow.
     */
    val isLoggedInFlow = _userInfoFlow.map { it != null && !it.isAnonymous }
        .distinctUntilChanged()
        .catch { e -> logE("isLoggedInFlow failed", e) }

    /**
     * Emits only when id or anonymity changes. Logging out maps to null, which filterNotNull
     * drops, but it still breaks the run. So user A, then logout, then user A emits A twice.
     */
    val authenticationChangedFlow = _userInfoFlow.map { userInfo ->
        userInfo?.let {
            UserInfoForAuthentication(
                id = it.id,
                isAnonymous = it.isAnonymous
            )
        }
    }
        .distinctUntilChanged()
        .filterNotNull()

    abstract val isLoggedIn: Boolean

    abstract val isPremium: Boolean

    abstract val storedUserInfo: UserInfo?

    abstract fun logoutLocally()

    abstract fun subscribeForAuthChanges()

    abstract fun unifiedLoginExchangeToken(
        code: String,
        codeVerifier: String,
        isSignup: Boolean
    )

    abstract suspend fun unifiedLoginGenerateToken(
        clientId: String,
        codeChallenge: String
    ): ApiResult<Map<String, String>>

    abstract fun facebookLogin(
        clientId: String,
        token: String,
        disableMarketingEmailsValue: Boolean
    )

    abstract fun facebookSignup(
        email: String,
        userId: String,
        token: String,
        disableMarketingEmailsValue: Boolean
    )

    abstract fun googleSignup(clientId: String, token: String, disableMarketingEmailsValue: Boolean)

    abstract fun logout(onComplete: suspend () -> Unit)

    abstract fun generateExchangeToken()

    abstract val exchangeToken: ExchangeToken?

    /**
     * Post client error to the errors publish stream
     */
    abstract fun postError(error: AuthError)

    /**
     * Reset authErrorFlow value to null
     */
    abstract fun resetAuthErrorFlow()

    abstract fun verifyAuthDataExists()

    abstract val isLoggedInOrAnonymous: Boolean

    /**
     * Null means no current error. StateFlow ignores an equal value, so posting Timeout twice
     * emits once unless the flow is reset in between.
     */
    val _authErrorFlow = MutableStateFlow<AuthError?>(null)
    val authErrorFlow = _authErrorFlow.asStateFlow()

    val _isLoadingFlow = MutableStateFlow(false)
    val isLoadingFlow = _isLoadingFlow.asStateFlow()

    data class UserInfoForAuthentication(val id: Long, val isAnonymous: Boolean)
}
