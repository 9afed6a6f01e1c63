/*
 * Carries one possibly partial generated-text response for a request, with optional context, usage
 * and error.
 */
package com.wellaro.sdk.cheetah.models

data class CheetahResult(
    val requestId: Int,
    val isPartial: Boolean,
    val generatedText: String,
    val action: CheetahAction,
    val contextId: ContextId?,
    val usage: CheetahUsage?,
    val error: CheetahError?
)
