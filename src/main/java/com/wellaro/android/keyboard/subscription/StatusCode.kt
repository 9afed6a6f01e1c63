/*
 * Two-valued outcome flag used by SubscribeGoogleplayReceiptResult.
 */
package com.wellaro.android.keyboard.subscription

enum class StatusCode {
    OK,
    ERROR
}
