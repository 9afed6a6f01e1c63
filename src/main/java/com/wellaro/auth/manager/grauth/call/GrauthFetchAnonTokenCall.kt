/*
 * Requests an anonymous grauth token and, on success, turns the response into stored state: the
 * body becomes the user info, and the response headers plus the previously stored token become the
 * new token pojo. The whole request runs inside BaseApiCall's withRetryPolicy, and the class name
 * of the final result is logged. Failures are first handed to the standWithUkraine check, then
 * returned; network errors and timeouts pass through unchanged.
 */
package com.wellaro.auth.manager.grauth.call

import com.wellaro.auth.api.GrauthApi
import com.wellaro.auth.api.grauthResult
import com.wellaro.auth.ext.toUserInfo
import com.wellaro.auth.manager.oauth.call.BaseApiCall
import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.auth.repository.GrauthTokenStore
import com.wellaro.auth.standwithukraine.StandWithUkraine
import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.UserInfoDataStore
import com.wellaro.auth.utils.CookiesExtractor
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.ApiResult

/**
 * Fetches grauth anonymous token
 */
class GrauthFetchAnonTokenCall internal constructor(
    private val grauthApi: GrauthApi,
    private val cookiesExtractor: CookiesExtractor,
    private val grauthTokenStore: GrauthTokenStore,
    private val userInfoDataStore: UserInfoDataStore,
    private val standWithUkraine: javax.inject.Provider<StandWithUkraine>
) : BaseApiCall() {

    suspend fun execute(): ApiResult<GrauthTokenPojo> =
        withRetryPolicy {
            when (val result = grauthResult { grauthApi.fetchAnonToken() }) {
                is ApiResult.Success -> {
                    // A successful response with a null body becomes a Failure carrying
                    // ERROR_CODE, so neither the user info nor the token is written in that case.
                    val anonUserPojo = result.data.body() ?: return@withRetryPolicy ApiResult.Failure(
                        ERROR_CODE, "Failed to fetch anon token"
                    )
                    // The old token is read before the new one is stored, so extractAuthData
                    // receives the previous value as tokenCookie; if extraction throws, nothing
                    // below runs and neither store is updated.
                    val storedToken = grauthTokenStore.getToken()
                    val tokenPojo = cookiesExtractor.extractAuthData(
                        headers = result.data.headers(),
                        tokenCookie = storedToken,
                        isAnon = true,
                    )
                    userInfoDataStore.update(anonUserPojo.toUserInfo(source = UserInfo.Source.LOGIN_ANONYMOUS))
                    grauthTokenStore.store(tokenPojo)
                    logI { "[Grauth] anon user info stored" }
                    ApiResult.Success(tokenPojo)
                }

                is ApiResult.Failure -> {
                    standWithUkraine.get().checkForStandWithUkraine(result.statusCode, result.message)
                    result
                }

                is ApiResult.NetworkError -> result
                ApiResult.Timeout -> ApiResult.Timeout
            }
        }.also { logI { "[Grauth] fetch anon token call ${it.getClassName()}" } }

    private companion object {

        private const val ERROR_CODE = -1
    }
}
