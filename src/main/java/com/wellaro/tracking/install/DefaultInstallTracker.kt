/*
 * Reports install lifecycle events to AdjustTracker, using flags in InstallTrackerDataStore to
 * decide whether each one-off event is still due. trackLaunch stores the install time on first
 * launch. trackKeyboardInstalled runs the day-7, day-30 and day-60 ping checks against that time.
 * The ping check runs at most once per day through an in-memory timestamp, so it runs again after
 * a restart. Sign-on and purchase events go straight to the tracker.
 */
package com.wellaro.tracking.install

import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.utils.TimeProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

const val EVENT_FIRST_LAUNCH = "First Launched"
const val EVENT_KEYBOARD_INSTALLED = "Keyboard Installed"
const val EVENT_PINGED_AFTER_DAY_7 = "Pinged After Day 7"
const val EVENT_PINGED_AFTER_DAY_30 = "Pinged After Day 30"
const val EVENT_PINGED_AFTER_DAY_60 = "Pinged After Day 60"
const val EVENT_ACCOUNT_CREATED = "Account Created"
const val EVENT_LOGGED_IN = "Logged In"
const val EVENT_UPGRADED_TO_PREMIUM = "Upgraded to Premium"
const val EVENT_SKIPPED_REGISTRATION = "Skipped Registration"

internal class DefaultInstallTracker(
    private val dispatchers: DispatcherProvider,
    private val adjustTracker: AdjustTracker,
    private val dataStore: InstallTrackerDataStore,
    private val timeProvider: TimeProvider
) : InstallTracker {

    // Should not be persisted between app restarts.
    private var lastTimePingChecked: Long? = null

    /**
     * The flag is set before the event is sent, so the event fires only while the stored flag is
     * false. The ping check runs on every call.
     */
    override suspend fun trackKeyboardInstalled() = withContext(dispatchers.io()) {
        if (!dataStore.isKeyboardInstallDone()) {
            dataStore.updateKeyboardInstallDone(true)
            sendEvent(EVENT_KEYBOARD_INSTALLED)
        }
        sendPingEventIfEligible()
    }

    override suspend fun trackLaunch() = withContext(dispatchers.io()) {
        // Later launches return here, so the install time stored on the first launch is kept.
        if (dataStore.isFirstLaunchDone()) return@withContext

        dataStore.updateFirstLaunchDone(true)
        val currentTime = timeProvider.currentTimeMillis()
        dataStore.updateTimeOfAppInstall(currentTime)
        sendEvent(EVENT_FIRST_LAUNCH)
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
        if (priceCurrencyCode == null || priceInMicros == null) {
            sendEvent(EVENT_UPGRADED_TO_PREMIUM)
        } else {
            // Micros convert to units, so 4_990_000 becomes 4.99. A missing currency or price
            // sends the plain premium event instead.
            sendRevenueEvent(priceCurrencyCode, priceInMicros.toDouble() / 1_000_000)
        }
    }

    override fun onPause() {
        adjustTracker.onPause()
    }

    override fun onResume() {
        adjustTracker.onResume()
    }

    private suspend fun sendPingEventIfEligible() {
        val currentTimeMillis = timeProvider.currentTimeMillis()
        // A gap under 24 hours truncates to 0 days and returns. For example, a call 23 hours after
        // the last check does nothing, while the first call after launch always checks.
        lastTimePingChecked?.let { lastTimeCheckedMillis ->
            if (TimeUnit.MILLISECONDS.toDays(currentTimeMillis - lastTimeCheckedMillis) < 1L) {
                return // Not more than a day has passed since last ping check.
            }
        }
        lastTimePingChecked = currentTimeMillis

        // Day 60 is the last milestone, so once it is stored there is nothing left to send.
        if (dataStore.isPingedAfterDay60()) return

        val daysFromAppInstall = getDaysFromAppInstall()
        // The milestones are checked independently, so a first check on day 65 sends all three
        // pings in one call.
        if (daysFromAppInstall >= 7) {
            if (!dataStore.isPingedAfterDay7()) {
                sendEvent(EVENT_PINGED_AFTER_DAY_7)
                dataStore.updatePingedAfterDay7(true)
            }
        }
        if (daysFromAppInstall >= 30) {
            if (!dataStore.isPingedAfterDay30()) {
                sendEvent(EVENT_PINGED_AFTER_DAY_30)
                dataStore.updatePingedAfterDay30(true)
            }
        }
        if (daysFromAppInstall < 60) return
        if (dataStore.isPingedAfterDay60()) return
        sendEvent(EVENT_PINGED_AFTER_DAY_60)
        dataStore.updatePingedAfterDay60(true)
    }

    private suspend fun getDaysFromAppInstall(): Long {
        // Falls back to the first-use time, then to now, which gives 0 days. The chosen value is
        // written back, so later calls measure from it.
        val timeOfInstall = dataStore.getTimeOfAppInstall()
            ?: dataStore.getTimeOfFirstUse()
            ?: timeProvider.currentTimeMillis()

        dataStore.updateTimeOfAppInstall(timeOfInstall)

        return TimeUnit.MILLISECONDS.toDays(timeProvider.currentTimeMillis() - timeOfInstall)
    }

    private fun sendEvent(eventName: String) {
        adjustTracker.sendEvent(eventName)
    }

    private fun sendRevenueEvent(currencyCode: String, price: Double) {
        adjustTracker.sendRevenueEvent(currencyCode, price)
    }
}
