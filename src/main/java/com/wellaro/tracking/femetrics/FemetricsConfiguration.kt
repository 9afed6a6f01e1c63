package com.wellaro.tracking.femetrics

import kotlin.time.Duration

/**
 * How metrics are labelled and batched: names get [prefix]; a batch goes out after [timeout] or
 * once [batchSize] values are stored (0: no size limit); at most [sampleCount] values of a metric
 * are kept per batch.
 */
data class FemetricsConfiguration(
    val appVersion: String,
    val environment: Environment,
    val osVersionShort: String,
    val deviceModel: String,
    val prefix: String,
    val timeout: Duration,
    val batchSize: Int,
    val sampleCount: Int,
) {
    enum class Environment(val value: String) {
        PROD("prod"),
        TEST("test"),
        QA("qa"),
        LOCAL("local"),
    }
}
