/*
 * Maps each authentication event to a named counter and increments it in the metrics tracker. An
 * exhaustive when picks the matching Counter, and that counter's string value becomes the metric
 * key.
 */
package com.wellaro.tracking.femetrics

class AuthFeTracker(
    private val tracker: FemetricsTracker,
) {

    fun track(result: AuthEvent) {
        tracker.increment(
            when (result) {
                AuthEvent.RefreshTokenMultiple -> MetricKey.Counter(Counter.RefreshTokenMultiple.value)
                AuthEvent.RefreshTokenNetworkError -> MetricKey.Counter(Counter.RefreshTokenNetworkError.value)
                AuthEvent.RefreshTokenNetworkFail -> MetricKey.Counter(Counter.RefreshTokenNetworkFail.value)
                AuthEvent.RefreshTokenNetworkRedirect -> MetricKey.Counter(Counter.RefreshTokenNetworkRedirect.value)
                AuthEvent.RefreshTokenNetworkTimeout -> MetricKey.Counter(Counter.RefreshTokenNetworkTimeout.value)
                AuthEvent.StartedBeforeSaveComplete -> MetricKey.Counter(Counter.StartedBeforeSaveComplete.value)
            }
        )
    }

    enum class Counter(val value: String) {
        RefreshTokenMultiple("RefreshTokenMultiple"),
        RefreshTokenNetworkError("RefreshTokenNetworkError"),
        RefreshTokenNetworkFail("RefreshTokenNetworkFail"),
        RefreshTokenNetworkRedirect("RefreshTokenNetworkRedirect"),
        RefreshTokenNetworkTimeout("RefreshTokenNetworkTimeout"),
        StartedBeforeSaveComplete("StartedBeforeSaveComplete"),
    }
}
