/*
 * Sends app lifecycle and purchase events through AdjustTracker, and uses the data store so that
 * one-time events fire only once. trackInstalled sends the install event once, then runs a ping
 * check. The ping check is throttled in memory to once a day, counts days since the stored install
 * time and sends the day-7, day-30 and day-60 milestones, each once. Purchases with a price send a
 * revenue event; without one, a plain upgrade event.
 */
package com.wellaro.widget.tracking.adjust

import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.install.InstallTracker
import java.util.concurrent.TimeUnit

class AlpacaDefaultInstallTracker(
    private val adjustTracker: AdjustTracker,
    private val dataStore: AlpacaInstallTrackerDataStore,
    private val timeProvider: TimeProvider
) : InstallTracker {

    /**
     * Kept in memory only and null until the first ping check, so a new instance checks again at
     * once.
     */
    private var lastTimePingChecked: Long? = null

    private suspend fun getDaysFromAppInstall(): Long {
        // With no stored install time this uses now and saves it, so the first call yields 0 days.
        val timeOfAppInstall = dataStore.getTimeOfAppInstall() ?: timeProvider.currentTimeMillis()
        dataStore.updateTimeOfAppInstall(timeOfAppInstall)
        // toDays truncates: 6.9 days of elapsed millis counts as 6.
        return TimeUnit.MILLISECONDS.toDays(timeProvider.currentTimeMillis() - timeOfAppInstall)
    }

    private fun sendEvent(eventName: String) {
        adjustTracker.sendEvent(eventName)
    }

    private suspend fun sendPingEventIfEligible() {
        val currentTimestamp = timeProvider.currentTimeMillis()
        val lastTimePingChecked = this.lastTimePingChecked
        if (lastTimePingChecked != null) {
            // Checked at t and called again at t+23h gives 0 days, so it returns without reading
            // the store.
            val hasBeenOverOneDay = TimeUnit.MILLISECONDS.toDays(currentTimestamp - lastTimePingChecked) >= 1
            if (!hasBeenOverOneDay) {
                return
            }
        }
        // Set before the store reads, so the one-day window starts even when the steps below
        // return early.
        this.lastTimePingChecked = currentTimestamp

        // With the last milestone already stored, nothing is left to send, so the day count is
        // skipped.
        if (dataStore.isPingedAfterDay60()) {
            return
        }

        val days = getDaysFromAppInstall()
        // The checks are not else-if, so a first check at day 45 sends both the day-7 and day-30
        // events in one call.
        if (days >= SEVEN_DAYS && !dataStore.isPingedAfterDay7()) {
            sendEvent(EVENT_PINGED_AFTER_DAY_7)
            dataStore.updatePingedAfterDay7(true)
        }

        if (days >= THIRTY_DAYS && !dataStore.isPingedAfterDay30()) {
            sendEvent(EVENT_PINGED_AFTER_DAY_30)
            dataStore.updatePingedAfterDay30(true)
        }

        if (days >= SIXTY_DAYS && !dataStore.isPingedAfterDay60()) {
            sendEvent(EVENT_PINGED_AFTER_DAY_60)
            dataStore.updatePingedAfterDay60(true)
        }
    }

    private fun sendRevenueEvent(priceCurrencyCode: String, price: Double) {
        adjustTracker.sendRevenueEvent(priceCurrencyCode, price)
    }

    override fun onPause() {
        adjustTracker.onPause()
    }

    override fun onResume() {
        adjustTracker.onResume()
    }

    override suspend fun trackFirstLaunch() {
        if (dataStore.isFirstLaunchDone()) {
            return
        }

        dataStore.updateFirstLaunchDone(true)
        // Overwrites any install time that the ping check seeded earlier.
        dataStore.updateTimeOfAppInstall(timeProvider.currentTimeMillis())
        sendEvent(EVENT_FIRST_LAUNCH)
    }

    override suspend fun trackFirstSuggestionAccept() {
        if (dataStore.isFirstSuggestionAccept()) {
            return
        }
        dataStore.updateFirstSuggestionAccept(true)
        sendEvent(EVENT_FIRST_SUGGESTION_ACCEPT)
    }

    override suspend fun trackInstalled() {
        if (!dataStore.isAlpacaInstallDone()) {
            dataStore.updateAlpacaInstallDone(true)
            sendEvent(EVENT_ALPACA_INSTALLED)
        }

        sendPingEventIfEligible()
    }

    override fun trackLoggedIn() {
        sendEvent(EVENT_LOGGED_IN)
    }

    override fun trackSignup() {
        sendEvent(EVENT_ACCOUNT_CREATED)
    }

    override fun trackSkipRegistration() {
        sendEvent(EVENT_SKIPPED_REGISTRATION)
    }

    override fun trackSubscriptionPurchased(priceCurrencyCode: String?, priceInMicros: Long?) {
        if (priceCurrencyCode != null && priceInMicros != null) {
            // Example: 4_990_000 micros / 1_000_000 = 4.99.
            val microsToDollars = priceInMicros.toDouble() / ONE_MILLION
            sendRevenueEvent(priceCurrencyCode, microsToDollars)
        } else {
            // Reached when either the currency or the price is null.
            sendEvent(EVENT_UPGRADED_TO_PREMIUM)
        }
    }

    companion object {
        const val ONE_MILLION = 1_000_000
        const val SEVEN_DAYS = 7
        const val THIRTY_DAYS = 30
        const val SIXTY_DAYS = 60

        const val EVENT_LOGGED_IN = "Logged In"
        const val EVENT_ALPACA_INSTALLED = "Alpaca App Installed"
        const val EVENT_PINGED_AFTER_DAY_7 = "Pinged After Day 7"
        const val EVENT_PINGED_AFTER_DAY_30 = "Pinged After Day 30"
        const val EVENT_PINGED_AFTER_DAY_60 = "Pinged After Day 60"
        const val EVENT_FIRST_LAUNCH = "First Launched"
        const val EVENT_FIRST_SUGGESTION_ACCEPT = "First Suggestion Accept"
        const val EVENT_ACCOUNT_CREATED = "Account Created"
        const val EVENT_SKIPPED_REGISTRATION = "Skipped Registration"
        const val EVENT_UPGRADED_TO_PREMIUM = "Upgraded to Premium"
    }
}
