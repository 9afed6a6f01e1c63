package com.wellaro.auth.tracking

/**
 * Auth metrics (token exchange, renewal, refresh, API status), sent to one or more back ends.
 */
interface AuthMetricTracker {
    suspend fun trackAuthApiStatus(uri: String, statusCode: Int)
    suspend fun trackAuthExchangeCode(httpStatus: Int, error: String? = null)
    suspend fun trackAuthFailureState(lastSuccess: String, userType: UserType)
    suspend fun trackAuthGrauthExchange(httpStatus: Int, error: String? = null)
    suspend fun trackAuthGrauthRenewal(httpStatus: Int)
    suspend fun trackAuthTokenRefresh(httpStatus: Int, error: String? = null)

    enum class TokenType(val value: String) {
        ANONYMOUS("anonymous"),
        ACCESS_TOKEN("access_token"),
    }

    enum class UserType(val value: String) {
        ANONYMOUS("anonymous"),
        REGISTERED("registered"),
    }
}
