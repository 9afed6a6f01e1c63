/*
 * Logs out by revoking the current token pair, clearing local auth state and then fetching fresh
 * anonymous tokens. The revoke outcome only reaches logging and tracking, since the three stores
 * are cleared either way. The return value is the anon token result, so a failed revoke still
 * reports success if the anon fetch succeeds.
 */
package com.wellaro.auth.manager.oauth.call

import com.wellaro.auth.api.OAuthApi
import com.wellaro.auth.model.body.oauth.RevokeTokenBody
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.repository.GrauthTokenStore
import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.token.provider.OAuthTokenProvider
import com.wellaro.auth.user.UserInfoDataStore
import com.wellaro.infra.ext.className
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.tracking.sumologic.SumoLogicTracker

internal class OAuthLogoutCall(
    sumoLogicTracker: SumoLogicTracker,
    private val oAuthApi: OAuthApi,
    private val tokenProvider: OAuthTokenProvider,
    private val oAuthTokenStore: OAuthTokenStore,
    private val grauthTokenStore: GrauthTokenStore,
    private val userInfoDataStore: UserInfoDataStore,
    private val clientDataProvider: ClientDataProvider,
    private val fetchAnonTokenCall: OAuthFetchAnonTokenCall,
) : BaseApiCall(sumoLogicTracker) {

    suspend fun execute(): ApiResult<OAuthTokenPojo> {
        // Tokens are read before the stores are cleared, because both the Bearer header and the
        // revoke body need them.
        val tokens = tokenProvider.provide()
        oAuthApi.revokeToken(
            authorization = "Bearer ${tokens.accessToken}",
            body = RevokeTokenBody(
                clientId = clientDataProvider.authClientId(),
                refreshToken = tokens.refreshToken,
            )
        ).also { result ->
            grauthTokenStore.clear()
            // Clearing has to finish before the anon fetch below, which stores new tokens that
            // this call would otherwise wipe.
            oAuthTokenStore.clear()
            userInfoDataStore.clear()
            logI { "[OAuth] $LOGOUT_CALL ${result.className}" }
            track(LOGOUT_CALL, result)
        }
        // The revoke result is not checked: anon tokens are requested right away
        return fetchAnonTokenCall.execute()
    }

    companion object {
        const val LOGOUT_CALL = "/revoke, logout"
    }
}
