/*
 * Fetches the user's profile from the OAuth userinfo endpoint with a bearer token. On success it
 * writes the profile into UserInfoDataStore, tagged with the caller's source. execute runs the
 * request and handleResponse inside withRetryPolicy, then tracks and logs the final result once.
 */
package com.wellaro.auth.manager.oauth.call

import com.wellaro.auth.api.OAuthApi
import com.wellaro.auth.ext.buildBearer
import com.wellaro.auth.ext.toUserInfo
import com.wellaro.auth.model.pojo.AuthUserPojo
import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.UserInfoDataStore
import com.wellaro.auth.utils.AuthConstants
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logI
import com.wellaro.infra.network.ApiResult
import com.wellaro.tracking.sumologic.SumoLogicTracker
import environment.EnvironmentProvider

class OAuthUserInfoCall(
    sumoLogicTracker: SumoLogicTracker,
    private val oAuthApi: OAuthApi,
    private val userInfoDataStore: UserInfoDataStore,
) : BaseApiCall(sumoLogicTracker) {

    /**
     * The origin is resolved once, when the object is built, from the environment value at that
     * moment.
     */
    private val origin = AuthConstants.getOriginURL(EnvironmentProvider.environment.value)

    suspend fun execute(
        accessToken: String,
        source: UserInfo.Source,
    ): ApiResult<AuthUserPojo> {

        val result = withRetryPolicy {
            logD { fetchStartLogMessage() }
            // This shadows the raw token parameter with its bearer form from buildBearer.
            val accessToken = buildBearer(accessToken)
            // handleResponse returns null only for a Success without data. That case becomes a
            // Failure with code -1.
            oAuthApi.getUserInfo(
                accessToken = accessToken,
                origin = origin,
            ).handleResponse(source) ?: ApiResult.Failure(-1, "Failed to get user info ")
        }

        track(FETCH_USER_INFO_CALL, result)
        logI { fetchResultLogMessage(result) }

        return result
    }

    private suspend fun ApiResult<AuthUserPojo>.handleResponse(
        source: UserInfo.Source
    ): ApiResult<AuthUserPojo>? {
        // Failure, NetworkError and Timeout pass through untouched. Only Success reaches the data
        // store.
        return when (this) {
            is ApiResult.Failure -> {
                this
            }
            is ApiResult.NetworkError -> {
                this
            }
            ApiResult.Timeout -> {
                ApiResult.Timeout
            }
            is ApiResult.Success -> {
                // With null data this branch yields null, and the store is not updated.
                data?.let { pojo ->
                    logI { userUpdateLogMessage(pojo) }

                    // The store is updated before the Success is returned, so callers see a result
                    // that the store already holds.
                    userInfoDataStore.update(pojo.toUserInfo(source = source))

                    ApiResult.Success(data = pojo)
                }
            }
        }
    }

    private fun fetchStartLogMessage(): String {
        return "[OAuth] $FETCH_USER_INFO_CALL"
    }

    private fun fetchResultLogMessage(
        result: ApiResult<*>,
    ): String {
        return "[OAuth] $FETCH_USER_INFO_CALL ${result.getClassName()}"
    }

    private fun userUpdateLogMessage(
        userInfo: AuthUserPojo,
    ): String {
        // Only the free and anonymous flags are logged, not the rest of the profile.
        return StringBuilder()
            .append("User info updated, ")
            .append("free = ${userInfo.free}, ")
            .append("anon = ${userInfo.anonymous}")
            .toString()
    }

    companion object {
        const val FETCH_USER_INFO_CALL = "/userinfo, fetch user info"
    }
}
