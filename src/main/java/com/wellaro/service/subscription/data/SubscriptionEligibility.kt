package com.wellaro.service.subscription.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * isDefault carries no Json name and is false unless the caller passes true.
 */
@Keep
data class SubscriptionEligibility(
    @field:Json(name = "eligible") val eligible: Boolean,
    val isDefault: Boolean = false
)
