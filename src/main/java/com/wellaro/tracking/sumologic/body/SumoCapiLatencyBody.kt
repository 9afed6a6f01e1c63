/*
 * Serializable log record that carries CAPI latency figures along with the shared SumoBasicData
 * fields, and sets the application, version and environment values itself.
 */
package com.wellaro.tracking.sumologic.body

import androidx.annotation.Keep
import app.product.Versions
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SumoCapiLatencyBody(
    override val extra: SumoExtra,
    override val level: String,
    override val message: String,
    override val module: String,
    val latencies: SumoCapiLatencies
): SumoBasicData {
    /**
     * These are body properties rather than constructor parameters, so callers cannot set them.
     */
    override val application: String = "mobile-android"
    override val version: String = Versions.versionName
    override val env: String = "prod"
}
