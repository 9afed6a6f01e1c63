/*
 * Reports authentication events as named metrics through a SumoLogicTracker, with one method per
 * event kind from the AuthMetricTracker contract. Each method writes a verbose log line, builds a
 * map of extras that starts with the client id and app version, and sends it under a fixed event
 * name. The grauth-exchange, code-exchange and token-refresh methods also read a stored last-time
 * value from UserPrefsDataStore to flag a first-time event. The class keeps no state between
 * calls, and every value is read fresh on each send.
 */
package com.wellaro.auth.tracking.internal

import buildinfo.AppBuildInfo
import messages.auth.LogMessageConstants
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.auth.tracking.AuthMetricTracker
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.infra.ext.logV
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.tracking.sumologic.SumoLogicTracker
import keys.extra.ExtraKeys

internal class SumoAuthMetricTracker(
    private val sumoLogicTracker: SumoLogicTracker,
    private val clientDataProvider: ClientDataProvider,
    private val userInfoProvider: UserInfoProvider,
    private val userPrefsDataStore: UserPrefsDataStore,
) : AuthMetricTracker {

    /**
     * This is a getter, not a stored value, so clientDataProvider is asked for the id on every
     * metric, and a changed id shows up on the next send.
     */
    private val clientId: String
        get() = clientDataProvider.authClientId()

    /**
     * Read from build info on each access, so every metric carries the version of the running
     * build.
     */
    private val clientVersion: String
        get() = AppBuildInfo.versionName

    /**
     * The stored time is only read here, never written, so isInitial depends on whether the caller
     * records the exchange time before or after calling this. Any stored value of zero or below
     * counts as initial.
     */
    override suspend fun trackAuthGrauthExchange(httpStatus: Int, error: String?) {
        logV { "[AuthMetric] trackAuthGrauthExchange with [Sumo], httpStatus = $httpStatus" }
        // No earlier exchange recorded means this is the first one.
        val isInitial = userPrefsDataStore.getLastGrauthExchangeTimeMs() <= 0L

        // A null error is sent as an empty string, so no extra value is null. The HTTP status goes
        // under ExtraKeys.HTTP_STATUS_KEY, and the status entry holds whatever toStatusString
        // gives for the same code.
        sumoLogicTracker.sendAuthMetric(
            SumoLogicTracker.LogLevel.INFO,
            "authz_grauth_exchange",
            mapOf(
                "com.wellaro.logging.extra.client_id" to clientId,
                "com.wellaro.logging.extra.client_version" to clientVersion,
                "com.wellaro.logging.extra.method" to "exchange",
                ExtraKeys.HTTP_STATUS_KEY to httpStatus,
                "com.wellaro.logging.extra.status" to toStatusString(httpStatus),
                "com.wellaro.logging.extra.error" to (error ?: ""),
                "com.wellaro.logging.extra.isInitial" to isInitial.toString(),
            ),
        )
    }

    /**
     * Sends only the client id, version and HTTP status. Renewals carry no error text, status
     * string or first-time flag.
     */
    override suspend fun trackAuthGrauthRenewal(httpStatus: Int) {
        logV { "[AuthMetric] trackAuthGrauthRenewal with [Sumo], httpStatus = $httpStatus" }

        sumoLogicTracker.sendAuthMetric(
            SumoLogicTracker.LogLevel.INFO,
            "authz_grauth_renewal",
            mapOf(
                "com.wellaro.logging.extra.client_id" to clientId,
                "com.wellaro.logging.extra.client_version" to clientVersion,
                "com.wellaro.logging.extra.http_status" to httpStatus,
            ),
        )
    }

    override suspend fun trackAuthExchangeCode(httpStatus: Int, error: String?) {
        logV { "[AuthMetric] trackAuthExchangeCode with [Sumo], httpStatus = $httpStatus" }
        // Uses the same first-time test as the grauth exchange, but against the last code-exchange
        // time. For example, a stored -1 or 0 gives "true".
        val isInitial = userPrefsDataStore.getLastExchangeCodeTimeMs() <= 0L

        sumoLogicTracker.sendAuthMetric(
            SumoLogicTracker.LogLevel.INFO,
            "authz_code_exchange",
            mapOf(
                "com.wellaro.logging.extra.client_id" to clientId,
                "com.wellaro.logging.extra.client_version" to clientVersion,
                "com.wellaro.logging.extra.http_status" to httpStatus,
                "com.wellaro.logging.extra.status" to toStatusString(httpStatus),
                "com.wellaro.logging.extra.error" to (error ?: ""),
                "com.wellaro.logging.extra.isInitial" to isInitial.toString(),
            ),
        )
    }

    override suspend fun trackAuthTokenRefresh(httpStatus: Int, error: String?) {
        logV { "[AuthMetric] trackAuthTokenRefresh with [Sumo], httpStatus = $httpStatus" }
        // Checks the last token-refresh time. isInitial is sent as the string "true" or "false",
        // not as a boolean.
        val isInitial = userPrefsDataStore.getLastTokenRefreshTimeMs() <= 0L

        sumoLogicTracker.sendAuthMetric(
            SumoLogicTracker.LogLevel.INFO,
            "authz_token_refresh",
            mapOf(
                "com.wellaro.logging.extra.client_id" to clientId,
                "com.wellaro.logging.extra.client_version" to clientVersion,
                "com.wellaro.logging.extra.http_status" to httpStatus,
                "com.wellaro.logging.extra.status" to toStatusString(httpStatus),
                "com.wellaro.logging.extra.error" to (error ?: ""),
                "com.wellaro.logging.extra.isInitial" to isInitial.toString(),
            ),
        )
    }

    override suspend fun trackAuthApiStatus(uri: String, statusCode: Int) {
        // The token type is decided when this method runs, by asking userInfoProvider whether the
        // user is anonymous. Only its value field is sent.
        val tokenType = if (userInfoProvider.isAnonymous()) {
            AuthMetricTracker.TokenType.ANONYMOUS
        } else {
            AuthMetricTracker.TokenType.ACCESS_TOKEN
        }
        logV { "[AuthMetric] trackAuthApiStatus with [Sumo], uri = $uri, statusCode = $statusCode" }

        sumoLogicTracker.sendAuthMetric(
            SumoLogicTracker.LogLevel.INFO,
            "authz_api_status",
            mapOf(
                "com.wellaro.logging.extra.client_id" to clientId,
                "com.wellaro.logging.extra.client_version" to clientVersion,
                "com.wellaro.logging.extra.uri" to uri,
                "com.wellaro.logging.extra.token_type" to tokenType.value,
                "com.wellaro.logging.extra.status_code" to statusCode,
            ),
        )
    }

    override suspend fun trackAuthFailureState(
        lastSuccess: String,
        userType: AuthMetricTracker.UserType,
    ) {
        logV {
            "[AuthMetric] trackAuthFailureState with [Sumo], lastSuccess = " +
                "$lastSuccess, userType = $userType"
        }

        // This is the only metric sent at ERROR level; every other method here uses INFO.
        // lastSuccess is passed through as given under LogMessageConstants.LAST_SUCCESS_KEY.
        sumoLogicTracker.sendAuthMetric(
            SumoLogicTracker.LogLevel.ERROR,
            "authz_failure_state",
            mapOf(
                "com.wellaro.logging.extra.client_id" to clientId,
                "com.wellaro.logging.extra.client_version" to clientVersion,
                LogMessageConstants.LAST_SUCCESS_KEY to lastSuccess,
                "com.wellaro.logging.extra.user_type" to userType.value,
            ),
        )
    }
}
