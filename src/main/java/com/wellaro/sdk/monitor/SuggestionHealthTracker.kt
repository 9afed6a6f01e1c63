/*
 * Functional interface with one suspending callback, onAlertDisplayed, taking and returning
 * nothing.
 */
package com.wellaro.sdk.monitor

fun interface SuggestionHealthTracker {
    suspend fun onAlertDisplayed()
}
