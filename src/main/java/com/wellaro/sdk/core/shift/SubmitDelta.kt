/*
 * Bundles a text with its Delta and a document length.
 */
package com.wellaro.sdk.core.shift

import wellaro.quill.delta.Delta

data class SubmitDelta(
    val text: String,
    val delta: Delta,
    val documentLength: Int
)
