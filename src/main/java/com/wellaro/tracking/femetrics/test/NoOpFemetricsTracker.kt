package com.wellaro.tracking.femetrics.test

import com.wellaro.tracking.femetrics.FemetricsTracker
import com.wellaro.tracking.femetrics.MetricKey

/**
 * Records no metrics.
 */
class NoOpFemetricsTracker : FemetricsTracker {
    override fun track(metricKey: MetricKey.Value, value: Double) {}

    override fun increment(counter: MetricKey.Counter, value: Int) {}
}
