/*
 * Exchanges a web-login authorization code for OAuth tokens and, on success, saves them and
 * refreshes the user's info. execute builds the request from the provider's tdi, the client id and
 * the generator's code verifier. trackResult reports every outcome to tracking, managed mode and
 * auth metrics before any state is changed. Only a Success carrying a token is stored, marks the
 * user as migrated and the exchange as succeeded, and waits for the user-info call before
 * returning.
 */
package com.wellaro.auth.manager.oauth.call

import com.wellaro.auth.api.OAuthApi
import com.wellaro.auth.manager.oauth.AuthTokenGenerator
import com.wellaro.auth.model.body.oauth.ExchangeCodeBody
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.token.provider.OAuthTokenProvider
import com.wellaro.auth.tracking.AuthMetricTracker
import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logI
import com.wellaro.infra.managedmode.ManagedMode
import com.wellaro.infra.managedmode.ManagedModeTracker
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.tracking.sumologic.SumoLogicTracker

/**
 * Web Login
 * Exchange authorization code for authorization tokens
 */
internal class OAuthExchangeTokenCall(
    sumoLogicTracker: SumoLogicTracker,
    private val clientDataProvider: ClientDataProvider,
    private val tokenGenerator: AuthTokenGenerator,

    private val oAuthApi: OAuthApi,
    private val userPrefsDataStore: UserPrefsDataStore,
    private val fetchUserInfoCall: OAuthUserInfoCall,
    private val oAuthTokenProvider: OAuthTokenProvider,
    private val oAuthTokenStore: OAuthTokenStore,
    private val authMetricTracker: AuthMetricTracker,
    private val managedMode: ManagedMode,
) : BaseApiCall(sumoLogicTracker) {

    suspend fun execute(
        code: String,
        source: UserInfo.Source
    ): ApiResult<OAuthTokenPojo> {
        val tdi = oAuthTokenProvider.provide().tdi
        val clientId = clientDataProvider.authClientId()
        // If the generator holds no exchange token, an empty verifier is sent instead of failing
        // locally.
        val codeVerifier = tokenGenerator.exchangeToken?.codeVerifier.orEmpty()
        val body = ExchangeCodeBody(clientId, codeVerifier, code, "authorization_code", tdi)
        var result = oAuthApi.exchangeToken(body)
        trackResult(result)
        if (result is ApiResult.Success) {
            val token = result.data
            // A Success with null data is returned unchanged, so nothing is stored and no user
            // info is fetched.
            if (token != null) {
                oAuthTokenStore.store(token)
                userPrefsDataStore.setMigratedToOAuth(true)
                // Exchange returned a token: mark the code exchange as succeeded
                userPrefsDataStore.setExchangeCodeSucceed()
                // Then user info should be refreshed. Once done, response returned
                fetchUserInfoCall.execute(token.accessToken, source)

                // Rewraps the same token as non-null data; this runs whatever the user-info call
                // returned, since that result is ignored.
                result = ApiResult.Success(token)
            }
        }
        logI { "[OAuth] $EXCHANGE_CODE_CALL ${result.getClassName()}" }
        return result
    }

    private suspend fun trackResult(result: ApiResult<OAuthTokenPojo>) {
        track(EXCHANGE_CODE_CALL, result)
        if (result is ApiResult.Success) {
            // Managed mode records SsoSuccess even when the Success holds no token.
            managedMode.track(ManagedModeTracker.Event.SsoSuccess)
        } else {
            managedMode.track(ManagedModeTracker.Event.SsoFailed)
        }
        // Success is reported as 200, while a Failure without a status code, a network error and a
        // timeout are all reported as -1.
        when (result) {
            is ApiResult.Success -> authMetricTracker.trackAuthExchangeCode(200)
            is ApiResult.Failure -> authMetricTracker.trackAuthExchangeCode(result.statusCode ?: -1, result.message)
            is ApiResult.NetworkError -> authMetricTracker.trackAuthExchangeCode(-1, "No network")
            ApiResult.Timeout -> authMetricTracker.trackAuthExchangeCode(-1, "Timeout")
        }
    }

    companion object {
        /**
         * Used both as the tracking key and in the result log line.
         */
        const val EXCHANGE_CODE_CALL = "/token, exchange token call"
    }
}
