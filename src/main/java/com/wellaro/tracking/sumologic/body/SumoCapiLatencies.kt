package com.wellaro.tracking.sumologic.body

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The CAPI round-trip times of a latency entry, in milliseconds.
 */
@Keep
@Serializable
data class SumoCapiLatencies(val capiTimes: List<Long>)
