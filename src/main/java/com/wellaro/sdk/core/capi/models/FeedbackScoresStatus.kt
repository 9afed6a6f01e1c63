/*
 * Serializable set of four result states for feedback scores.
 */
package com.wellaro.sdk.core.capi.models

import kotlinx.serialization.Serializable

@Serializable
enum class FeedbackScoresStatus {
    OK, ERROR, TOO_SMALL, SENSITIVE
}
