/*
 * Records metric values and counter increments, each defaulting to an amount of one.
 */
package com.wellaro.tracking.femetrics

import com.wellaro.tracking.femetrics.MetricKey.Counter
import com.wellaro.tracking.femetrics.MetricKey.Value

interface FemetricsTracker {

    fun track(metricKey: Value, value: Double = 1.0)

    fun increment(counter: Counter, value: Int = 1)
}
