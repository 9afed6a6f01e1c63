/*
 * Exchanges a grauth token for an OAuth token and records that the user has migrated. execute
 * clears the OAuth token store, takes the grauth token from its provider, and sends it through
 * migrateToOAuth. It then logs and tracks the result. On success it stores the token, sets the
 * migration and exchange flags in user prefs, reports a 200 exchange metric and fires a Login
 * relogin event. Other results come back unchanged after an exchange metric carrying a status code
 * or -1 and a reason.
 */
package com.wellaro.auth.manager.oauth.call

import buildinfo.AppBuildInfo
import com.wellaro.auth.api.OAuthApi
import com.wellaro.auth.authenticator.ReloginTracker
import com.wellaro.auth.ext.buildCookiesMap
import com.wellaro.auth.model.body.oauth.MigrateUserBody
import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.token.provider.GrauthTokenProvider
import com.wellaro.auth.tracking.AuthMetricTracker
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.auth.utils.AuthConstants
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.tracking.sumologic.SumoLogicTracker
import environment.EnvironmentProvider
import java.net.HttpURLConnection

internal class OAuthMigrationCall(
    sumoLogicTracker: SumoLogicTracker,
    private val grauthToken: GrauthTokenProvider,
    private val userPrefsDataStore: UserPrefsDataStore,
    private val clientDataProvider: ClientDataProvider,
    private val container: ContainerIdProvider,
    private val oAuthApi: OAuthApi,
    private val oAuthTokenStore: OAuthTokenStore,
    private val authMetricTracker: AuthMetricTracker,
    private val reloginTracker: ReloginTracker,
) : BaseApiCall(sumoLogicTracker) {

    suspend fun execute(): ApiResult<OAuthTokenPojo> {
        return withRetryPolicy {
            // The store is emptied before the request, so a failed or empty migration leaves no
            // OAuth token stored.
            oAuthTokenStore.clear()
            val grauthToken = grauthToken.provide()

            val result = migrateToOAuth(grauthToken)
            logI { migrateLogMessage(result) }
            track(MIGRATE_CALL, result)

            when (result) {
                is ApiResult.Success -> {
                    // A Success with null data goes back as is, skipping storage, flags, metrics
                    // and the relogin event.
                    val data = result.data ?: return@withRetryPolicy result
                    // The returned Success wraps what the store gives back, not the raw response
                    // data.
                    val pojo = oAuthTokenStore.store(data)
                    userPrefsDataStore.setMigratedToOAuth(true)
                    userPrefsDataStore.setGrauthExchangeSucceed()
                    authMetricTracker.trackAuthGrauthExchange(HttpURLConnection.HTTP_OK)
                    reloginTracker.onEvent(ReloginTracker.Event.Login)
                    return@withRetryPolicy ApiResult.Success(pojo)
                }
                is ApiResult.Failure -> {
                    // A failure with no status code is reported as -1.
                    authMetricTracker.trackAuthGrauthExchange(result.statusCode ?: -1, result.message)
                    result
                }
                is ApiResult.NetworkError -> {
                    authMetricTracker.trackAuthGrauthExchange(-1, "No network")
                    result
                }
                ApiResult.Timeout -> {
                    authMetricTracker.trackAuthGrauthExchange(-1, "Timeout")
                    result
                }
            }
        }
    }

    private suspend fun migrateToOAuth(grauthToken: GrauthTokenPojo): ApiResult<OAuthTokenPojo> {
        // Cookies come from the container id and the grauth token with its tdi. The body is an
        // OAuth token-exchange grant whose subject token is the grauth value.
        return oAuthApi.migrateUser(
            origin = AuthConstants.getOriginURL(EnvironmentProvider.environment.value),
            buildVersion = AppBuildInfo.versionName,
            cookies = buildCookiesMap(container.containerId, grauthToken, grauthToken.tdi),
            body = MigrateUserBody(
                grantType = "urn:ietf:params:oauth:grant-type:token-exchange",
                subjectTokenType = "urn:wellaro:params:oauth:token-type:grauth",
                subjectToken = grauthToken.grauth,
                clientId = clientDataProvider.authClientId(),
                scopes = "wellaro.capi.all",
                tdi = grauthToken.tdi,
            )
        )
    }

    private fun migrateLogMessage(
        result: ApiResult<*>,
    ): String {
        return "[OAuth] $MIGRATE_CALL ${result.getClassName()}"
    }

    companion object {
        /**
         * This label names the call in both the log line and the tracked result.
         */
        const val MIGRATE_CALL = "/token, migrate user"
    }
}
