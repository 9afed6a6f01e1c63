/*
 * Fans each auth metric event out to a set of trackers and also writes a debug log line for it.
 * Each override logs its arguments, then calls the same method on every tracker in turn, awaiting
 * each suspending call before starting the next.
 */
package com.wellaro.auth.tracking

import com.wellaro.infra.ext.logD

/**
 * Itself an AuthMetricTracker, so it can be used wherever one tracker is expected; with an empty
 * set, only the log line is produced.
 */
internal class WellaroAuthMetricTracker(val trackers: Set<AuthMetricTracker>) : AuthMetricTracker {

    override suspend fun trackAuthApiStatus(uri: String, statusCode: Int) {
        logD { "[AuthMetric] $uri result [$statusCode]" }
        // Trackers run one after another in the set's iteration order; an exception from one
        // propagates and skips those after it.
        trackers.forEach { tracker ->
            tracker.trackAuthApiStatus(uri, statusCode)
        }
    }

    override suspend fun trackAuthExchangeCode(httpStatus: Int, error: String?) {
        logD { "[AuthMetric] OAuth code exchange result [$httpStatus, $error]" }
        trackers.forEach { tracker ->
            tracker.trackAuthExchangeCode(httpStatus, error)
        }
    }

    override suspend fun trackAuthFailureState(lastSuccess: String, userType: AuthMetricTracker.UserType) {
        logD { "[AuthMetric] Auth failure state, lastSuccess = $lastSuccess, userType = $userType" }
        trackers.forEach { tracker ->
            tracker.trackAuthFailureState(lastSuccess, userType)
        }
    }

    override suspend fun trackAuthGrauthExchange(httpStatus: Int, error: String?) {
        logD { "[AuthMetric] Grauth exchange result [$httpStatus, $error]" }
        trackers.forEach { tracker ->
            tracker.trackAuthGrauthExchange(httpStatus, error)
        }
    }

    override suspend fun trackAuthGrauthRenewal(httpStatus: Int) {
        logD { "[AuthMetric] Grauth renewal result [$httpStatus]" }
        trackers.forEach { tracker ->
            tracker.trackAuthGrauthRenewal(httpStatus)
        }
    }

    /**
     * As in the other overrides, logging comes before delegation, so the event is still logged if
     * a tracker then fails.
     */
    override suspend fun trackAuthTokenRefresh(httpStatus: Int, error: String?) {
        logD { "[AuthMetric] OAuth renewal result [$httpStatus, $error]" }
        trackers.forEach { tracker ->
            tracker.trackAuthTokenRefresh(httpStatus, error)
        }
    }
}
