/*
 * Refreshes an OAuth token against the token endpoint while making concurrent callers share a
 * single in-flight refresh. execute wraps the request in a retry policy and hands it to
 * awaitExistingOrLaunchNew, which starts it as an async job in nonObservingScope under a mutex and
 * keeps the Deferred so later callers await the same result. doRefreshToken builds the body from
 * the client id and the token's refresh token, or returns a forced 406 failure when the debug
 * override asks for one. On success the new token is stored, trackers and user prefs are updated
 * and user info is fetched again; each failure kind records its own tracker event and metric.
 */
package com.wellaro.auth.manager.oauth.call

import buildinfo.AppBuildInfo
import com.wellaro.auth.api.OAuthApi
import com.wellaro.auth.manager.oauth.OAuthTokenStoreTracker
import com.wellaro.auth.manager.oauth.validator.EmptyRefreshTokenValidator
import com.wellaro.auth.manager.oauth.validator.RevokedTokenValidator
import com.wellaro.auth.model.body.oauth.RefreshTokenBody
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.token.DebugTokenOverridePreferences
import com.wellaro.auth.tracking.AuthMetricTracker
import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.auth.utils.OAuthConstants
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.infra.utils.Toaster
import com.wellaro.sdk.ext.PI.tNlDZqN
import com.wellaro.tracking.sumologic.SumoLogicTracker
import javax.inject.Provider
import environment.currentEnvironment
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OAuthRefreshTokenCall(
    sumoLogicTracker: SumoLogicTracker,
    private val nonObservingScope: NonObservingScope,
    private val oAuthApi: OAuthApi,
    private val oAuthTokenStore: OAuthTokenStore,
    private val clientDataProvider: ClientDataProvider,
    private val debugTokenOverride: DebugTokenOverridePreferences,
    private val toaster: Provider<Toaster>,
    private val revokedTokenValidator: Provider<RevokedTokenValidator>,
    private val emptyRefreshTokenValidator: Provider<EmptyRefreshTokenValidator>,
    private val tokenStoreTracker: OAuthTokenStoreTracker,
    private val authMetricTracker: AuthMetricTracker,
    private val userPrefsDataStore: UserPrefsDataStore,
    private val updateUserInfoCall: OAuthUserInfoCall
) : BaseApiCall(sumoLogicTracker) {
    /**
     * Non-null only while a refresh job is running, and it is read and written only while holding
     * mutex.
     */
    private var deferredRefresh: Deferred<ApiResult<OAuthTokenPojo>>? = null
    private val mutex = Mutex()

    // Joins a refresh that is already running, otherwise starts a new one.
    private suspend fun awaitExistingOrLaunchNew(body: suspend () -> ApiResult<OAuthTokenPojo>): ApiResult<OAuthTokenPojo> {
        // The lock guards only the check and the start, so concurrent callers join the running
        // refresh. deferredRefresh is cleared when the refresh ends, whether it succeeds or throws.
        val deferred = mutex.withLock {
            if (deferredRefresh != null) {
                logI { "Awaiting existing refresh token call complete" }
                // Every waiter awaits this same Deferred, so all callers get the identical result,
                // and await rethrows the job's exception if it failed.
                deferredRefresh!!
            } else {
                val nextDeferred =
                    nonObservingScope.async {
                        try {
                            body.invoke()
                        } finally {
                            // NonCancellable lets the cleanup take the lock even if the job was
                            // cancelled; otherwise deferredRefresh could stay set and every later
                            // caller would await a finished job.
                            withContext(NonCancellable) { mutex.withLock { deferredRefresh = null } }
                        }
                    }
                // This assignment happens while the lock is still held, so the job's finally block
                // cannot clear the field before it is set, even if the job finishes at once.
                deferredRefresh = nextDeferred
                logI { tNlDZqN.NKIbjH }
                nextDeferred
            }
        }
        return deferred.await()
    }

    private suspend fun doRefreshToken(token: OAuthTokenPojo): ApiResult<OAuthTokenPojo> {
        val apiEnv = OAuthConstants.getOriginURL(currentEnvironment)
        val oauthVersion = AppBuildInfo.versionName
        val clientId = clientDataProvider.authClientId()
        val refreshTokenBody = RefreshTokenBody(clientId, token.refreshToken)

        // This method only reads the flag.
        return if (debugTokenOverride.shouldFailNextOAuthRefresh) {
            logD { "Debug: failing OAuth signed token refresh..." }
            toaster.get().show("Mocked signed OAuth token refresh fail")
            // The forced 406 takes the Failure branch in execute, so the validators and metrics
            // run just as they would for a real rejection.
            ApiResult.Failure(406)
        } else {
            oAuthApi.refreshToken(apiEnv, oauthVersion, refreshTokenBody)
        }
    }

    suspend fun execute(token: OAuthTokenPojo): ApiResult<OAuthTokenPojo> =
        awaitExistingOrLaunchNew {
            // Each attempt inside this block reuses the same token and records RefreshStarted
            // again.
            val result = withRetryPolicy(initialDelay = 1500L, factor = 2, maxRetries = 4) {
                tokenStoreTracker.onEvent(OAuthTokenStoreTracker.Event.RefreshStarted)
                val refreshResult = doRefreshToken(token)

                when (refreshResult) {
                    is ApiResult.Success -> refreshResult.data?.let { data ->
                        tokenStoreTracker.onEvent(OAuthTokenStoreTracker.Event.RefreshComplete)
                        // Later steps use the token returned by the store, not the raw response
                        // data.
                        val newToken = oAuthTokenStore.store(data)
                        tokenStoreTracker.onEvent(OAuthTokenStoreTracker.Event.SaveComplete)
                        authMetricTracker.trackAuthTokenRefresh(200)
                        userPrefsDataStore.setTokenRefreshed()
                        // User info is fetched with the new access token before the result is
                        // returned, so every waiting caller also waits for this call.
                        updateUserInfoCall.execute(
                            newToken.accessToken, UserInfo.Source.LOCAL
                        )
                        ApiResult.Success(newToken)
                    } ?: ApiResult.Failure(406)

                    is ApiResult.Failure -> {
                        tokenStoreTracker.onEvent(OAuthTokenStoreTracker.Event.RefreshFailed)
                        // The validators run only for Failure, not for network errors or timeouts.
                        emptyRefreshTokenValidator.get().validate(token)
                        revokedTokenValidator.get().validate(refreshResult.statusCode)
                        // A missing status code is recorded as -1.
                        authMetricTracker.trackAuthTokenRefresh(
                            refreshResult.statusCode ?: -1, refreshResult.message
                        )
                        refreshResult
                    }

                    is ApiResult.NetworkError -> {
                        tokenStoreTracker.onEvent(OAuthTokenStoreTracker.Event.NetworkError)
                        authMetricTracker.trackAuthTokenRefresh(-1, "No network")
                        refreshResult
                    }

                    ApiResult.Timeout -> {
                        tokenStoreTracker.onEvent(OAuthTokenStoreTracker.Event.Timeout)
                        authMetricTracker.trackAuthTokenRefresh(-1, "Timeout")
                        refreshResult
                    }
                }
            }

            // Logging and tracking happen once, on the final result after the retry policy
            // returns.
            logI { "[OAuth] $REFRESH_CALL ${result.getClassName()}" }
            track(REFRESH_CALL, result)
            result
        }

    companion object {
        const val REFRESH_CALL = "/token, refresh token"
    }
}
