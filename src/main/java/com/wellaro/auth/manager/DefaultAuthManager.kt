/*
 * Drives the app's sign-in lifecycle: anonymous login, unified-login token exchange, Facebook and
 * Google sign-up or login, and logout, all launched on the injected process scope through
 * startApiCall. Each call gathers the current or anonymous auth data, calls AuthApi, and sends the
 * result through shared handlers. Those handlers turn success into a stored UserInfo published on
 * _userInfoFlow, and turn failure, timeout or network loss into a value on _authErrorFlow. User
 * records from the OAuth provider are merged into the same repository and flow.
 * subscribeForAuthChanges starts collectors that log in anonymously when the network returns and
 * report a premium sign-up.
 */
package com.wellaro.auth.manager

import com.wellaro.auth.AuthData
import com.wellaro.auth.api.AuthApi
import com.wellaro.auth.ext.toUserInfo
import com.wellaro.auth.login.sdk.SdkAuthUtils
import com.wellaro.auth.model.body.CustomFieldsBody
import com.wellaro.auth.model.body.ExchangeTokenBody
import com.wellaro.auth.model.body.FacebookEmailSignUpBody
import com.wellaro.auth.model.body.FacebookSignUpBody
import com.wellaro.auth.model.body.GenerateTokenBody
import com.wellaro.auth.model.body.GoogleEmailSignUpBody
import com.wellaro.auth.model.body.GoogleSignUpBody
import com.wellaro.auth.model.pojo.AuthUserPojo
import com.wellaro.auth.model.pojo.SignUpPojo
import com.wellaro.auth.token.repo.TokenRepository
import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.UserInfo.Source
import com.wellaro.auth.user.UserInfo.Source.FACEBOOK_LOGIN
import com.wellaro.auth.user.UserInfo.Source.GOOGLE_LOGIN
import com.wellaro.auth.user.UserInfo.Source.LOGIN_ANONYMOUS
import com.wellaro.auth.user.UserRepository
import com.wellaro.auth.user.isSignup
import com.wellaro.infra.di.ProcessCoroutineScope
import com.wellaro.infra.ext.addTo
import com.wellaro.infra.ext.cancel
import com.wellaro.infra.ext.createJobsBag
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.network.ApiResult.Failure
import com.wellaro.infra.network.ApiResult.NetworkError
import com.wellaro.infra.network.ApiResult.Success
import com.wellaro.infra.network.ApiResult.Timeout
import com.wellaro.infra.network.sentinel.NetworkSentinel
import java.security.SecureRandom
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * [AuthManager] implementation managing authentication events and operations.
 */
class DefaultAuthManager(
    @ProcessCoroutineScope private val scope: CoroutineScope,
    private val authApi: AuthApi,
    private val userRepository: UserRepository,
    private val tokenRepository: TokenRepository,
    private val networkSentinel: NetworkSentinel,
    private val dialectUpdaterProvider: Provider<DialectUpdater>,
    oAuthUserInfoProvider: UserInfoProvider,
    private val oAuthLoginManager: Provider<LoginManager>,
) : AuthManager() {

    init {
        // Seeds the flow with the persisted user so subscribers see a value before any API call
        // completes.
        _userInfoFlow.value = userRepository.userInfo
        // The OAuth stores hold the user that the web login, the token calls and the logout write:
        // it is kept in the user repository and published.
        oAuthUserInfoProvider.userInfoFlow.filter { it.isValid }.onEach {
            userRepository.storeUserInfo(it)
            // The repository's merged record is published with the incoming source; if the
            // repository yields null, the incoming user is published as is.
            _userInfoFlow.value = userRepository.userInfo?.copy(source = it.source) ?: it
        }.launchIn(scope)
    }

    /**
     * Holds the collector jobs started by subscribeForAuthChanges, so a later call can cancel them
     * before starting new ones.
     */
    private val activeJobs = createJobsBag()

    /**
     * Set only by generateExchangeToken, and each call replaces the previous value.
     */
    private var currentExchangeToken: ExchangeToken? = null

    /**
     * Used by the sign-in calls to get the credentials the request is made under, creating an
     * anonymous session first when none is stored.
     */
    private suspend fun getExistingOrAnonAuthData(): AuthData? {
        var authData: AuthData? = tokenRepository.authData
        if (authData == null) {
            // LoginAnonymous should always be called again if authData is null.
            val result = authApi.loginAnonymous()
            // The stored user is not updated here (false), and the auth data passed is read after
            // the API call has had the chance to store it.
            handleLoginAnonymousResult(false, tokenRepository.authData, result)
            authData = tokenRepository.authData
        }

        // A null result means even the anonymous login produced no credentials, so
        // StoredUserInfoMissing is posted and the caller goes on with null auth data.
        if (authData == null) {
            _authErrorFlow.value = AuthError.StoredUserInfoMissing
        }
        return authData
    }

    /**
     * An error is only posted when the body is non-empty: a JSON body such as
     * {"error":"bad_token"} gives JsonErrorResponse with "bad_token", a JSON body without that key
     * gives an empty string, and a body that is not JSON falls to ApiError with the raw message.
     */
    private fun handleAuthApiFailure(failure: Failure, source: Source, existingAuthData: Boolean) {
        try {
            val json = failure.message
            if (!json.isNullOrEmpty()) {
                val errorResponse = JSONObject(json).optString("error")
                _authErrorFlow.value =
                    AuthError.JsonErrorResponse(failure.statusCode, errorResponse, source)
            }
        } catch (ex: JSONException) {
            logD("could not parse result")
            _authErrorFlow.value =
                AuthError.ApiError(failure.statusCode, failure.message, source, existingAuthData)
        }
    }

    private suspend fun <T> handleAuthApiResult(
        result: ApiResult<T>,
        initAuthData: AuthData?,
        source: Source
    ) {
        // Auth data stored by the API call itself takes precedence over the value captured before
        // the call.
        val authData = tokenRepository.authData ?: initAuthData

        logD("handleAuthApiResult $result")

        when (result) {
            is Success -> handleAuthApiSuccess(result.data, authData, source)
            is Failure -> handleAuthApiFailure(result, source, initAuthData != null)
            is Timeout -> handleAuthApiTimeout()
            else -> handleNetworkError()
        }
    }

    private suspend fun <T> handleAuthApiSuccess(
        resultData: T,
        authData: AuthData?,
        source: Source
    ) {
        // A null result (no auth data or an unrecognised body) leaves storage, dialect and flows
        // untouched.
        val userInfo = resultDataToUserInfo(resultData, source, authData)
        if (userInfo != null) {
            userRepository.storeUserInfo(userInfo)
            dialectUpdaterProvider.get().setDialectIfEmpty(userInfo)
            // The stored record is read back so that fields kept by the repository are published,
            // tagged with this call's source.
            _userInfoFlow.value = userRepository.userInfo?.copy(source = source)
        }
    }

    private fun handleAuthApiTimeout() {
        _authErrorFlow.value = AuthError.Timeout
    }

    private suspend fun handleLoginAnonymousResult(
        updateStoredUser: Boolean,
        authData: AuthData?,
        result: ApiResult<AuthUserPojo>
    ) {
        val source = LOGIN_ANONYMOUS
        when (result) {
            is Success -> {
                // On success with no auth data or no body, this returns quietly without posting
                // any error.
                authData ?: return
                val authUser = result.data ?: return
                val userInfo = authUser.toUserInfo(authData, source)
                // Published even when updateStoredUser is false, so observers see the anonymous
                // user before it is persisted.
                _userInfoFlow.emit(userInfo)
                if (updateStoredUser) {
                    userRepository.storeUserInfo(userInfo)
                }
            }

            is Timeout -> handleAuthApiTimeout()
            is NetworkError -> handleNetworkError()
            is Failure -> handleAuthApiFailure(result, source, authData != null)
        }
    }

    private fun handleNetworkError() {
        _authErrorFlow.value = AuthError.NetworkError
    }

    /**
     * Launched in its own coroutine, so callers do not wait for it to finish.
     */
    private fun loginAnonymous() = startApiCall {
        logI("Login anonymous call")
        val result = authApi.loginAnonymous()
        val authData = tokenRepository.authData
        handleLoginAnonymousResult(true, authData, result)
    }

    private fun <T> resultDataToUserInfo(
        resultData: T,
        source: Source,
        authData: AuthData?
    ): UserInfo? {
        authData ?: return null
        return if (resultData is SignUpPojo) {
            // The check ignores case, so an action of "SignUp" with source GOOGLE_LOGIN becomes
            // GOOGLE_SIGNUP; any other action, or none, keeps the given source.
            val actualSource = if (resultData.action?.lowercase() == "signup") {
                signupSource(source)
            } else {
                source
            }
            // A SignUpPojo without a user gives null, which the success handler treats as nothing
            // to store.
            resultData.user?.toUserInfo(authData, actualSource)
        } else if (resultData is AuthUserPojo) {
            resultData.toUserInfo(authData, source)
        } else {
            null
        }
    }

    private fun setLoading(isLoading: Boolean) {
        _isLoadingFlow.value = isLoading
    }

    // Maps a login source to its signup counterpart; other sources are kept as they are.
    private fun signupSource(source: Source): Source = when (source) {
        GOOGLE_LOGIN -> Source.GOOGLE_SIGNUP
        FACEBOOK_LOGIN -> Source.FACEBOOK_SIGNUP
        Source.EXCHANGE_TOKEN -> Source.EXCHANGE_TOKEN_SIGNUP
        else -> source
    }

    override fun postError(authError: AuthError) {
        _authErrorFlow.value = authError
    }

    override fun resetAuthErrorFlow() {
        _authErrorFlow.value = null
    }

    override val storedUserInfo: UserInfo?
        get() = userRepository.userInfo

    /**
     * True only when the repository reports a non-anonymous user, while isLoggedInOrAnonymous is
     * true for any stored user.
     */
    override val isLoggedIn: Boolean
        get() = !userRepository.isAnonymous

    override val isPremium: Boolean
        get() = userRepository.userInfo?.isPremium ?: false

    override val isLoggedInOrAnonymous: Boolean
        get() = userRepository.userInfo != null

    /**
     * Starts an anonymous login only when no user of any kind is stored.
     */
    override fun verifyAuthDataExists() {
        if (!isLoggedInOrAnonymous) {
            loginAnonymous()
        }
    }

    override fun generateExchangeToken() {
        // A new SecureRandom is created for each draw.
        val secureRandomInt = { bound: Int -> SecureRandom().nextInt(bound) }
        // Draws from 62 characters: the digits and the lower- and upper-case ASCII letters.
        val potentialCharacterPool = (('0'..'9') + ('a'..'z') + ('A'..'Z')).toMutableList()
        val numCodePoints = EXCHANGE_TOKEN_LENGTH.toLong()
        val builder = StringBuilder(EXCHANGE_TOKEN_LENGTH)

        var i = 0
        do {
            var codePoint = if (potentialCharacterPool.isNotEmpty()) {
                potentialCharacterPool[secureRandomInt(potentialCharacterPool.size)].toString()
                    .codePointAt(0)
            } else {
                secureRandomInt(Character.MAX_CODE_POINT + 1 - 0) + 0
            }

            // Characters whose type is surrogate, private use or unassigned are skipped via
            // continue, which jumps to the loop test without incrementing i, so the loop still
            // ends with exactly EXCHANGE_TOKEN_LENGTH characters.
            val type = Character.getType(codePoint)
            if (
                type == Character.SURROGATE.toInt()
                || type == Character.PRIVATE_USE.toInt()
                || type == Character.UNASSIGNED.toInt()
            ) {
                continue
            }

            builder.appendCodePoint(codePoint)
            i++
        } while (i.toLong() != numCodePoints)

        val codeVerifier = builder.toString()
        // The verifier is kept together with its challenge from SdkAuthUtils.hash, so
        // exchangeToken can later supply both halves.
        val codeChallenge = SdkAuthUtils.hash(codeVerifier)
        currentExchangeToken = ExchangeToken(codeVerifier, codeChallenge)
    }

    override val exchangeToken: ExchangeToken?
        get() = currentExchangeToken

    override suspend fun unifiedLoginGenerateToken(
        clientId: String,
        codeChallenge: String
    ): ApiResult<Map<String, String>> {
        val body = GenerateTokenBody(codeChallenge, clientId)
        return authApi.unifiedLoginGenerateToken(body)
    }

    override fun unifiedLoginExchangeToken(
        code: String,
        codeVerifier: String,
        isSignup: Boolean
    ) = startApiCall {
        val authData = getExistingOrAnonAuthData()
        val body = ExchangeTokenBody(code, codeVerifier, "mobile-android")
        val result = authApi.unifiedLoginExchangeToken(body)
        // The caller's flag chooses the initial source, but a response whose action is signup
        // still turns EXCHANGE_TOKEN into EXCHANGE_TOKEN_SIGNUP.
        val source = if (isSignup) Source.EXCHANGE_TOKEN_SIGNUP else Source.EXCHANGE_TOKEN
        handleAuthApiResult(result, authData, source)
    }

    override fun facebookSignup(
        email: String,
        userId: String,
        token: String,
        disableMarketingEmailsValue: Boolean
    ) = startApiCall {
        val authData = getExistingOrAnonAuthData()
        val body = FacebookSignUpBody(
            emailSignUp = FacebookEmailSignUpBody(email, token),
            containerId = userId,
            customFields = CustomFieldsBody(disableMarketingEmailsValue)
        )
        val result = authApi.facebookSignup(body)
        // Sign-up and login both use the FACEBOOK_LOGIN source, so only the response's action can
        // mark the result as a sign-up.
        handleAuthApiResult(result, authData, FACEBOOK_LOGIN)
    }

    override fun facebookLogin(clientId: String, token: String, disableMarketingEmailsValue: Boolean) =
        startApiCall {
            // Login reaches the same endpoint as sign-up, with a null email and the client id as
            // container id.
            val authData = getExistingOrAnonAuthData()
            val body = FacebookSignUpBody(
                emailSignUp = FacebookEmailSignUpBody(null, token),
                containerId = clientId,
                customFields = CustomFieldsBody(disableMarketingEmailsValue)
            )
            val result = authApi.facebookSignup(body)
            handleAuthApiResult(result, authData, FACEBOOK_LOGIN)
        }

    override fun googleSignup(clientId: String, token: String, disableMarketingEmailsValue: Boolean) {
        startApiCall {
            val authData = getExistingOrAnonAuthData()
            val body = GoogleSignUpBody(
                signUpBody = GoogleEmailSignUpBody(token),
                containerId = clientId,
                customFields = CustomFieldsBody(disableMarketingEmailsValue)
            )
            val result = authApi.googleSignup(body)
            // GOOGLE_LOGIN is passed here as well, and it becomes GOOGLE_SIGNUP only when the
            // server reports a signup action.
            handleAuthApiResult(result, authData, GOOGLE_LOGIN)
        }
    }

    override fun logout(onComplete: suspend () -> Unit) {
        startApiCall {
            // The OAuth session is revoked and its stores cleared first.
            oAuthLoginManager.get().logout()
            // The server call comes after the OAuth logout, so the OAuth stores are already
            // cleared whatever this call returns.
            val result = authApi.logout()
            when (result) {
                is Success -> {
                    logoutLocally()
                    // The anonymous login runs in a separate coroutine, so onComplete can run
                    // before the new anonymous session exists.
                    loginAnonymous()
                    onComplete()
                }

                else -> {
                    // The existingAuthData flag is read before logoutLocally clears the token
                    // repository.
                    if (result is Failure) {
                        handleAuthApiFailure(
                            result,
                            Source.LOGOUT,
                            tokenRepository.authData != null
                        )
                    } else if (result is NetworkError) {
                        handleNetworkError()
                    } else if (result == Timeout) {
                        handleAuthApiTimeout()
                    }
                    // Local state is cleared even on failure, but no anonymous login follows on
                    // this path.
                    logoutLocally()
                    onComplete()
                }
            }
        }
    }

    override fun logoutLocally() {
        // Both repositories are cleared and the flow is nulled, so isLoggedInOrAnonymous becomes
        // false and the network collector may start a new anonymous login.
        userRepository.clear()
        tokenRepository.clear()
        _userInfoFlow.value = null
    }

    /**
     * Wraps every API operation so that _isLoadingFlow is true for as long as the call runs.
     */
    private fun startApiCall(apiCall: suspend () -> Unit) {
        // When the scope is no longer active, an Internal error is posted before the launch.
        if (!scope.isActive) {
            _authErrorFlow.value = AuthError.Internal("Auth scope canceled")
        }
        scope.launch {
            setLoading(true)
            apiCall.invoke()
            setLoading(false)
        }
    }

    override fun subscribeForAuthChanges() {
        // Previous collectors are cancelled first, so calling this more than once does not
        // duplicate them.
        activeJobs.cancel()
        subscribeForNetworkChanges()
        subscribeForPremiumSignUp()
    }

    /**
     * On each connected emission with no stored user, an anonymous login is started.
     */
    private fun subscribeForNetworkChanges() = networkSentinel.networkConnection
        .filter { it.isConnected }
        .filter { !isLoggedInOrAnonymous }
        .onEach { loginAnonymous() }
        .launchIn(scope)
        .addTo(activeJobs)


    /**
     * Watches the [_userInfoFlow] stream to detect whether the user has signed up to a Premium
     * plan. Once such event is detected, [userRepository] is notified about it.
     */
    private fun subscribeForPremiumSignUp() = _userInfoFlow
        .filterNot { userRepository.wasPreviouslyPremium }
        .filterNotNull()
        .filter { it.source.isSignup }
        .filter { it.isPremium }
        .distinctUntilChanged()
        .onEach {
            // Reached only for a non-null user that has a signup source and is premium, while the
            // repository does not yet report a previous premium state; equal consecutive values
            // are dropped by distinctUntilChanged.
            userRepository.onPremiumSignIn()
            logD("Premium SignUp detected")
        }
        .launchIn(scope)
        .addTo(activeJobs)

    companion object {
        // The verifier length in characters, which the generation loop counts up to.
        private const val EXCHANGE_TOKEN_LENGTH = 128
    }
}
