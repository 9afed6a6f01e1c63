/*
 * Implements InstallTracker with bodies that do nothing, so every tracking call returns at once
 * without effect.
 */
package com.wellaro.tracking.install

class NoOpInstallTracker : InstallTracker {
    override suspend fun trackKeyboardInstalled() {}
    override suspend fun trackLaunch() {}
    override fun trackLoggedIn() {}
    override fun trackSkipRegistration() {}
    override fun trackSignup() {}
    /**
     * The price arguments are ignored.
     */
    override fun trackSubscriptionPurchased(
        priceCurrencyCode: String?,
        priceInMicros: Long?
    ) {}
    override fun onPause() {}
    override fun onResume() {}
}
