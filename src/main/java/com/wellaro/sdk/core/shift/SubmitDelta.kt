package com.wellaro.sdk.core.shift

import app.delta.Delta

/**
 * Pairs a submitted text with its Delta and documentLength.
 */
internal data class SubmitDelta(
    val text: String,
    val delta: Delta,
    val documentLength: Int
)
