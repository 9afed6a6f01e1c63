/*
 * Moshi model of a user's subscription state. It holds a premium flag, an optional current plan
 * and customerSince value, and whether the subscription is billed through Google Play or Apple.
 */
package com.wellaro.service.subscription.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SubscriptionInfo(
    @field:Json(name = "isPremium") val isPremium: Boolean,
    @field:Json(name = "currentPlan") val currentPlan: CurrentPlan?,
    @field:Json(name = "isGooglePlaySubscription") val isGooglePlaySubscription: Boolean,
    @field:Json(name = "isAppleSubscription") val isAppleSubscription: Boolean,
    @field:Json(name = "customerSince") val customerSince: String?,
)
