/*
 * Refreshes the anonymous grauth token and stores a token rebuilt from the response headers and
 * the previously stored token. A debug preference can replace the network request with a Failure,
 * announced by a toast. The response body is never read, so, unlike the anonymous fetch, user info
 * is left as it was. Every non-success result is returned unchanged.
 */
package com.wellaro.auth.manager.grauth.call

import com.wellaro.auth.api.GrauthApi
import com.wellaro.auth.api.grauthResult
import com.wellaro.auth.manager.oauth.call.BaseApiCall
import com.wellaro.auth.model.pojo.AuthUserPojo
import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.auth.repository.GrauthTokenStore
import com.wellaro.auth.token.DebugTokenOverridePreferences
import com.wellaro.auth.utils.CookiesExtractor
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.ApiResult
import retrofit2.Response
import com.wellaro.infra.utils.Toaster

class GrauthRefreshAnonTokenCall(
    private val grauthApi: GrauthApi,
    private val cookiesExtractor: CookiesExtractor,
    private val grauthTokenStore: GrauthTokenStore,
    private val debugTokenOverride: DebugTokenOverridePreferences,
    private val toaster: javax.inject.Provider<Toaster>,
) : BaseApiCall() {

    /**
     * The preference is read each time this runs, and the block in execute calls this each time it
     * runs, so the choice between the forced Failure and the real request is made separately for
     * every run.
     */
    private suspend fun executeRefreshCall(): ApiResult<Response<AuthUserPojo>> = if (debugTokenOverride.shouldFailNextGrauthRefresh) {
        toaster.get().show("Mocked anon Grauth token refresh fail")
        ApiResult.Failure(406, "Test")
    } else {
        grauthResult { grauthApi.refreshAnonToken() }
    }

    suspend fun execute(): ApiResult<GrauthTokenPojo> = withRetryPolicy {
        logI { "[Grauth] executing refresh anon token call" }
        val result = executeRefreshCall()
        when (result) {
            is ApiResult.Success -> {
                // The stored token is read before the new one is written and passed as tokenCookie
                // to extractAuthData.
                val storedToken = grauthTokenStore.getToken()
                val tokenPojo = cookiesExtractor.extractAuthData(
                    headers = result.data.headers(),
                    tokenCookie = storedToken,
                    isAnon = true,
                )
                grauthTokenStore.store(tokenPojo)
                ApiResult.Success(tokenPojo)
            }

            is ApiResult.Failure -> result
            is ApiResult.NetworkError -> result
            ApiResult.Timeout -> ApiResult.Timeout
        }
    }.also { logI { "[Grauth] refresh anon token call ${it.getClassName()}" } }

    private companion object {

        private const val ERROR_CODE = -1
    }
}
