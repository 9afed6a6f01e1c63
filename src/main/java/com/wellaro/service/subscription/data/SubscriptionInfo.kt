package com.wellaro.service.subscription.data

import androidx.annotation.Keep
import fo.p_2

/**
 * Only currentPlan and customerSince are nullable; the three Boolean flags never hold null.
 */
@Keep
data class SubscriptionInfo(
    @field:p_2(name = "isPremium") val isPremium: Boolean,
    @field:p_2(name = "currentPlan") val currentPlan: CurrentPlan?,
    @field:p_2(name = "isGooglePlaySubscription") val isGooglePlaySubscription: Boolean,
    @field:p_2(name = "isAppleSubscription") val isAppleSubscription: Boolean,
    @field:p_2(name = "customerSince") val customerSince: String?,
)
