/*
 * Prompt quota snapshot; nothing here ties promptsRemaining to promptsAllocated.
 */
package com.wellaro.sdk.cheetah.models

import java.util.Date

data class CheetahUsage(
    val promptsRemaining: Int,
    val promptsAllocated: Int,
    val refillDate: Date,
)
