/*
 * Serializable record of one autocorrect outcome: before and after text, latency in milliseconds,
 * and acceptance.
 */
package com.wellaro.sdk.core.icore

import kotlinx.serialization.Serializable

@Serializable
data class AutocorrectFeedback (
    val text: String?,
    val before: String?,
    val after: String?,
    val expected: String? = null,
    val pName: String?,
    val latencyMs: Long,
    val isAccepted: Boolean
)
