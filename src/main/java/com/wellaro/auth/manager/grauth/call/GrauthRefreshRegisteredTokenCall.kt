/*
 * Refreshes a stored Grauth token by sending cookies and a CSRF header built from it to the
 * refresh endpoint, with the call wrapped in a retry policy. On success, new auth data is taken
 * from the response headers, saved to the token store and returned. Each result records a renewal
 * metric: 200, the failure's status code, or -1. A debug preference can skip the network call,
 * showing a toast and returning a 406 failure.
 */
package com.wellaro.auth.manager.grauth.call

import com.wellaro.auth.api.GrauthApi
import com.wellaro.auth.api.grauthResult
import com.wellaro.auth.ext.buildCookies
import com.wellaro.auth.ext.buildCsrf
import com.wellaro.auth.manager.oauth.call.BaseApiCall
import com.wellaro.auth.model.pojo.AuthUserPojo
import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.auth.repository.GrauthTokenStore
import com.wellaro.auth.token.DebugTokenOverridePreferences
import com.wellaro.auth.tracking.AuthMetricTracker
import com.wellaro.auth.utils.CookiesExtractor
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.ApiResult
import retrofit2.Response
import com.wellaro.infra.utils.Toaster
import javax.inject.Provider;

class GrauthRefreshRegisteredTokenCall(
  private val grauthApi: GrauthApi,
  private val cookiesExtractor: CookiesExtractor,
  private val grauthTokenStore: GrauthTokenStore,
  private val containerIdProvider: ContainerIdProvider,
  private val debugTokenOverride: DebugTokenOverridePreferences,
  private val toaster: Provider<Toaster>,
  private val authMetricTracker: AuthMetricTracker
) : BaseApiCall() {

  suspend fun execute(storedToken: GrauthTokenPojo): ApiResult<GrauthTokenPojo> =
    withRetryPolicy {
      when (val response = executeRefreshCall(storedToken)) {
        is ApiResult.Success -> {
          // The new token comes from the response headers, not the body, and the stored token is
          // also passed in.
          val authData = cookiesExtractor.extractAuthData(response.data.headers(), storedToken, true)
          // The token is stored before the metric is sent and the success value is returned.
          grauthTokenStore.store(authData)
          authMetricTracker.trackAuthGrauthRenewal(200)
          return@withRetryPolicy ApiResult.Success(authData)
        }
        is ApiResult.Failure -> {
          // A failure with no status code is reported as -1, the same code used for network errors
          // and timeouts.
          authMetricTracker.trackAuthGrauthRenewal(response.statusCode ?: -1)
          response
        }
        is ApiResult.NetworkError -> {
          authMetricTracker.trackAuthGrauthRenewal(-1)
          response
        }
        ApiResult.Timeout -> {
          authMetricTracker.trackAuthGrauthRenewal(-1)
          ApiResult.Timeout
        }
      }
    }.also { logI { "[Grauth] refresh registered token call ${it.getClassName()}" } }

  private suspend fun executeRefreshCall(storedToken: GrauthTokenPojo): ApiResult<Response<AuthUserPojo>> {
    // The debug flag is read on every call.
    return if (!debugTokenOverride.shouldFailNextGrauthRefresh) {
      val cookies = containerIdProvider.containerId.buildCookies(storedToken)
      val csrfHeader = storedToken.buildCsrf()
      grauthResult { grauthApi.refreshRegisteredToken(cookies, csrfHeader) }
    } else {
      // Debug override: simulate a failed refresh instead of calling the API
      toaster.get().show("Mocked signed Grauth token refresh fail")
      // This simulated failure reaches execute like a real one, so the renewal metric records 406.
      ApiResult.Failure(406, "Test")
    }
  }
}
