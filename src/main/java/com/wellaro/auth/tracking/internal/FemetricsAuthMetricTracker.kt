/*
 * Turns authentication events into counter metrics. Each tracking method builds a named metric
 * value whose labels include the client id and app version, logs it at verbose level, and records
 * it through the injected tracker with a count of one. The client id and version are read fresh on
 * every call through property getters. The exchange and refresh metrics also derive an "isInitial"
 * label from a stored timestamp, and the API status metric picks a token type from the current
 * user state. The class holds no mutable state of its own.
 */
package com.wellaro.auth.tracking.internal

import buildinfo.AppBuildInfo
import metrics.labels.MetricLabelNames
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.auth.tracking.AuthMetricTracker
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.infra.ext.logV
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.tracking.femetrics.FemetricsTracker
import com.wellaro.tracking.femetrics.MetricKey

/**
 * Each override maps one interface event to one metric name. None of them returns early before
 * calling track, so every call records one sample.
 */
internal class FemetricsAuthMetricTracker(
    private val femetricsTracker: FemetricsTracker,
    private val clientDataProvider: ClientDataProvider,
    private val userInfoProvider: UserInfoProvider,
    private val userPrefsDataStore: UserPrefsDataStore,
) : AuthMetricTracker {
    /**
     * This computed getter asks the provider again on each access, so a changed client id shows up
     * in the next metric that is built.
     */
    private val clientId: String
        get() = clientDataProvider.authClientId()

    private val clientVersion: String
        get() = AppBuildInfo.versionName

    // "isInitial" is true when no earlier exchange time has been stored.
    override suspend fun trackAuthExchangeCode(httpStatus: Int, error: String?) {
        // A null error becomes an empty string, so the error label is present either way. The
        // stored time is read while the metric is built, so whether isInitial is "true" depends on
        // whether the caller updates that time before or after this call. A stored 0 or any
        // negative value gives "true", and a positive time such as 5000 gives "false".
        val value = MetricKey.Value(
            name = "authz_code_exchange",
            labels = mapOf(
                MetricKey.Label("clientId") to clientId,
                MetricKey.Label("clientVersion") to clientVersion,
                MetricKey.Label("httpStatus") to httpStatus.toString(),
                MetricKey.Label("status") to httpStatus.toStatusString(),
                MetricKey.Label("error") to (error ?: ""),
                MetricKey.Label("isInitial") to (userPrefsDataStore.getLastExchangeCodeTimeMs() <= 0L).toString(),
            ),
        )

        logV { "[AuthMetric] trackAuthExchangeCode with [Femetrics], event = $value" }
        // count = 1.0 adds one to the metric for this call.
        femetricsTracker.track(value, count = 1.0)
    }

    /**
     * This metric has the same shape as the code exchange metric, plus a fixed "method" label of
     * "exchange". Its HTTP status label name comes from the shared MetricLabelNames constant
     * rather than a literal, and isInitial reads the last grauth exchange time.
     */
    override suspend fun trackAuthGrauthExchange(httpStatus: Int, error: String?) {
        val value = MetricKey.Value(
            name = "authz_grauth_exchange",
            labels = mapOf(
                MetricKey.Label("clientId") to clientId,
                MetricKey.Label("clientVersion") to clientVersion,
                MetricKey.Label("method") to "exchange",
                MetricKey.Label(MetricLabelNames.httpStatusLabel) to httpStatus.toString(),
                MetricKey.Label("status") to httpStatus.toStatusString(),
                MetricKey.Label("error") to (error ?: ""),
                MetricKey.Label("isInitial") to (userPrefsDataStore.getLastGrauthExchangeTimeMs() <= 0L).toString(),
            ),
        )

        logV { "[AuthMetric] trackAuthGrauthExchange with [Femetrics], event = $value" }
        femetricsTracker.track(value, count = 1.0)
    }

    /**
     * Renewal reports only the client labels and the raw HTTP status. It has no status, error or
     * isInitial labels.
     */
    override suspend fun trackAuthGrauthRenewal(httpStatus: Int) {
        val value = MetricKey.Value(
            name = "authz_grauth_renewal",
            labels = mapOf(
                MetricKey.Label("clientId") to clientId,
                MetricKey.Label("clientVersion") to clientVersion,
                MetricKey.Label("httpStatus") to httpStatus.toString(),
            ),
        )

        logV { "[AuthMetric] trackAuthGrauthRenewal with [Femetrics], event = $value" }
        femetricsTracker.track(value, count = 1.0)
    }

    /**
     * Here isInitial reads the last token refresh time and uses the same <= 0 rule as the exchange
     * metrics.
     */
    override suspend fun trackAuthTokenRefresh(httpStatus: Int, error: String?) {
        val value = MetricKey.Value(
            name = "authz_token_refresh",
            labels = mapOf(
                MetricKey.Label("clientId") to clientId,
                MetricKey.Label("clientVersion") to clientVersion,
                MetricKey.Label("httpStatus") to httpStatus.toString(),
                MetricKey.Label("status") to httpStatus.toStatusString(),
                MetricKey.Label("error") to (error ?: ""),
                MetricKey.Label("isInitial") to (userPrefsDataStore.getLastTokenRefreshTimeMs() <= 0L).toString(),
            ),
        )

        logV { "[AuthMetric] trackAuthTokenRefresh with [Femetrics], event = $value" }
        femetricsTracker.track(value, count = 1.0)
    }

    override suspend fun trackAuthApiStatus(uri: String, statusCode: Int) {
        // The token type reflects the user state when tracking runs, not the token the request
        // carried. For example, a request sent while anonymous but tracked after sign-in is
        // labelled ACCESS_TOKEN.
        val tokenType = if (userInfoProvider.isAnonymous()) {
            AuthMetricTracker.TokenType.ANONYMOUS
        } else {
            AuthMetricTracker.TokenType.ACCESS_TOKEN
        }

        // The uri is passed into the labels unchanged, and the status code is turned into its
        // decimal string, so 503 becomes "503".
        val value = MetricKey.Value(
            name = "authz_api_status",
            labels = mapOf(
                MetricKey.Label("clientId") to clientId,
                MetricKey.Label("clientVersion") to clientVersion,
                MetricKey.Label("uri") to uri,
                MetricKey.Label("tokenTypes") to tokenType.value,
                MetricKey.Label("statusCode") to statusCode.toString(),
            ),
        )

        logV { "[AuthMetric] trackAuthApiStatus with [Femetrics], ever = $value" }
        femetricsTracker.track(value, count = 1.0)
    }

    override suspend fun trackAuthFailureState(
        lastSuccess: String,
        userType: AuthMetricTracker.UserType,
    ) {
        // lastSuccess goes into the labels as given. Unlike error, it is not
        // replaced with an empty string.
        val value = MetricKey.Value(
            name = "authz_failure_state",
            labels = mapOf(
                MetricKey.Label("clientId") to clientId,
                MetricKey.Label("clientVersion") to clientVersion,
                MetricKey.Label("lastSuccess") to lastSuccess,
                MetricKey.Label("userType") to userType.value,
            ),
        )

        logV { "[AuthMetric] trackAuthFailureState with [Femetrics], event = $value" }
        // Like the other methods, this records a single count for each reported failure state.
        femetricsTracker.track(value, count = 1.0)
    }
}
