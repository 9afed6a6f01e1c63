/*
 * Lists the stages and outcomes a purchase attempt can report.
 */
package com.wellaro.android.keyboard.subscription

enum class PurchaseState {
    LOADING,
    SUCCESS,
    INVALID_TOKEN_ERROR,
    ALREADY_USED_ERROR,
    TIMEOUT_ERROR,
    GENERIC_ERROR,
    ALREADY_OWNED
}
