/*
 * Wraps a single PurchaseState as an immutable value.
 */
package com.wellaro.android.keyboard.subscription

data class PurchaseResult(val state: PurchaseState)
