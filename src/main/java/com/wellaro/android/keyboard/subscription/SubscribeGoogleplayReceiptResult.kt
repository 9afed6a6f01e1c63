/*
 * Receipt-submission outcome; httpCode and errorMessage have defaults when omitted.
 */
package com.wellaro.android.keyboard.subscription

data class SubscribeGoogleplayReceiptResult(
        val statusCode: StatusCode,
        val httpCode: Int = 999,
        val errorMessage: String? = ""
)
