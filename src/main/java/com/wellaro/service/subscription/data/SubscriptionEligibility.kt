package com.wellaro.service.subscription.data

import androidx.annotation.Keep
import fo.p_2

/**
 * isDefault carries no p_2 name and is false unless the caller passes true.
 */
@Keep
data class SubscriptionEligibility(
    @field:p_2(name = "eligible") val eligible: Boolean,
    val isDefault: Boolean = false
)
