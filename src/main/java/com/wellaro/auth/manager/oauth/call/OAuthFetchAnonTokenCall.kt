/*
 * Requests an anonymous OAuth token for the app's client id inside BaseApiCall's withRetryPolicy
 * block. Each result is tracked and logged. A successful body is stored and used to load user info
 * as an anonymous login, and the caller gets back what the store returned. Failures go to the
 * StandWithUkraine check with their status code and message. A debug preference can replace the
 * network call with a local failure.
 */
package com.wellaro.auth.manager.oauth.call

import buildinfo.AppBuildInfo
import com.wellaro.auth.api.OAuthApi
import com.wellaro.auth.model.body.oauth.AnonTokensBody
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.standwithukraine.StandWithUkraine
import com.wellaro.auth.token.DebugTokenOverridePreferences
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.ext.className
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.infra.utils.Toaster
import com.wellaro.tracking.sumologic.SumoLogicTracker

internal class OAuthFetchAnonTokenCall(
    sumoLogicTracker: SumoLogicTracker,
    private val clientDataProvider: ClientDataProvider,
    private val toaster: javax.inject.Provider<Toaster>,
    private val debugTokenOverride: DebugTokenOverridePreferences,
    private val oAuthApi: OAuthApi,
    private val fetchUserInfoCall: OAuthUserInfoCall,
    private val oAuthTokenStore: OAuthTokenStore,
    private val standWithUkraine: javax.inject.Provider<StandWithUkraine>,
) : BaseApiCall(sumoLogicTracker) {

    suspend fun execute(): ApiResult<OAuthTokenPojo> = withRetryPolicy {
        val versionName = AppBuildInfo.versionName
        val body = AnonTokensBody(
            clientId = clientDataProvider.authClientId(),
        )
        // The debug override replaces the request with a mocked failure
        var result: ApiResult<OAuthTokenPojo> = if (!debugTokenOverride.shouldFailNextOAuthRefresh) {
            oAuthApi.fetchAnonToken(versionName, body)
        } else {
            toaster.get().show("Mocked anon OAuth token refresh fail")
            // No request is sent in this branch; a toast and a Failure with status 406 take its
            // place, so tracking and the failure branch below run as for a real error.
            ApiResult.Failure(406)
        }
        track(GET_ANON_TOKEN_CALL, result)
        // A val snapshot, so the checks below read the fetched result while result itself may be
        // reassigned.
        val response = result
        if (response is ApiResult.Success) {
            val tokens = response.data
            if (tokens != null) {
                // Tokens are stored before user info is fetched. A Success with null data skips
                // this block and is returned unchanged.
                val storedTokens = oAuthTokenStore.store(tokens)
                fetchUserInfoCall.execute(tokens.accessToken, UserInfo.Source.LOGIN_ANONYMOUS)
                result = ApiResult.Success(storedTokens)
            }
        } else {
            (response as? ApiResult.Failure)?.let {
                standWithUkraine.get().checkForStandWithUkraine(it.statusCode, it.message)
            }
        }
        logI { "[OAuth] $GET_ANON_TOKEN_CALL ${result.className}" }
        result
    }

    companion object {
        /**
         * Label shared by tracking and the log line.
         */
        const val GET_ANON_TOKEN_CALL = "/token, get anon token call"
    }
}
