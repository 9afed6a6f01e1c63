/*
 * Contract for install, sign-on and subscription event reporting, with lifecycle pause and resume
 * hooks.
 */
package com.wellaro.tracking.install

interface InstallTracker {

    suspend fun trackKeyboardInstalled()

    suspend fun trackLaunch()

    fun trackLoggedIn()

    fun trackSignup()

    fun trackSkipRegistration()

    fun trackSubscriptionPurchased(priceCurrencyCode: String?, priceInMicros: Long?)

    fun onPause()

    fun onResume()

    /**
     * New accounts map to trackSignup and all others to trackLoggedIn.
     */
    fun trackSignOn(isNewAccount: Boolean) {
        return if (isNewAccount) trackSignup() else trackLoggedIn()
    }
}
