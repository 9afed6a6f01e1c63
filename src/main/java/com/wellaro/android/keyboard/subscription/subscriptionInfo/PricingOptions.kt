/*
 * Gson model carrying one flag read from the JSON key discountSuppressed.
 */
package com.wellaro.android.keyboard.subscription.subscriptionInfo

import com.google.gson.annotations.SerializedName

data class PricingOptions(

    @SerializedName("discountSuppressed")
    val discountSuppressed: Boolean
)
