package com.wellaro.android.keyboard.subscription.subscriptionInfo

import com.google.gson.annotations.SerializedName

/**
 * The subscription service's answer for a user (api/v1/subscription).
 */
data class WellaroSubscriptionInfo(

    @SerializedName("isPremium")
    val isPremium: Boolean,

    @SerializedName("currentPlan")
    val currentPlan: CurrentPlan?,

    @SerializedName("isGooglePlaySubscription")
    val isGooglePlaySubscription: Boolean,

    @SerializedName("customerSince")
    val customerSince: String?
) {
    data class CurrentPlan(

        @SerializedName("title")
        val title: String?
    )
}
