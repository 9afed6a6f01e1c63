/*
 * Gson model pairing a currency string with an integer value, both read from JSON keys of the same
 * names.
 */
package com.wellaro.android.keyboard.subscription.subscriptionInfo

import com.google.gson.annotations.SerializedName

data class RegularPriceMoney(

    @SerializedName("currency")
    val currency: String,

    @SerializedName("value")
    val value: Int
)
