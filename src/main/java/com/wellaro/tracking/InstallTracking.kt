package com.wellaro.tracking

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

/**
 * All flags and the install time live in the INSTALL_TRACKING_PREFS_FILE_NAME preferences.
 * Clearing them makes the first-launch, keyboard and ping events eligible to be sent again.
 */
object InstallTracking {

    // Latest moment when we checked whether or not we need to send a ping event.
    var lastTimePingChecked: Long? = null

    /**
     * Call in onCreate of your Application subclass.
     */
    @JvmStatic
    fun initialize(application: Application, userId: String) {
        // The userId becomes the container ID sent with all later Adjust events.
        AdjustTracker.initialize(application, userId)
    }

    /**
     * Call this when the app realizes the user has launched the app.
     *
     * Only the first call matters. Consecutive calls are ignored.
     *
     * Note: we don't check whether an old Wellaro install exists on the device.
     */
    fun trackLaunch(context: Context) {
        val preferences = context.getSharedPreferences(
                INSTALL_TRACKING_PREFS_FILE_NAME,
                Context.MODE_PRIVATE
        )
        val isFirstLaunchDone = preferences.getBoolean(PREF_FIRST_LAUNCH_DONE, false)
        if (!isFirstLaunchDone) {
            val prefsEditor = preferences.edit()
            prefsEditor.putBoolean(PREF_FIRST_LAUNCH_DONE, true)
            // Ping day counts are measured from this time.
            prefsEditor.putLong(PREF_TIME_OF_APP_INSTALL, System.currentTimeMillis())
            // The flag is saved before sending, so an event that is dropped is not retried.
            prefsEditor.apply()
            sendEvent(context, EVENT_FIRST_LAUNCH)
        }
    }

    /**
     * Call this method when the user successfully registers to Wellaro.
     */
    @JvmStatic
    fun trackSignup(context: Context) {
        sendEvent(context, EVENT_ACCOUNT_CREATED)
    }

    /**
     * Tracks the keyboard installation. Only the first call per install is tracked.
     */
    @JvmStatic
    fun trackKeyboardInstalled(context: Context) {
        val preferences = context.getSharedPreferences(
                INSTALL_TRACKING_PREFS_FILE_NAME,
                Context.MODE_PRIVATE
        )

        val isEventSent = preferences.getBoolean(PREF_KEYBOARD_INSTALLED_DONE, false)
        if (!isEventSent) {
            val prefsEditor = preferences.edit()
            prefsEditor.putBoolean(PREF_KEYBOARD_INSTALLED_DONE, true)
            prefsEditor.apply()
            sendEvent(context, EVENT_KEYBOARD_INSTALLED)
        }
    }

    /**
     * Should be called from the "Skip" flow.
     */
    @JvmStatic
    fun trackSkipRegistration(context: Context) {
        sendEvent(context, EVENT_SKIPPED_REGISTRATION)
    }

    /**
     * Call this when the user logs in.
     */
    @JvmStatic
    fun trackLoggedIn(context: Context) {
        sendEvent(context, EVENT_LOGGED_IN)
    }

    /**
     * Should be instrumented when any kind of premium subscription has been purchased.
     */
    @JvmStatic
    fun trackSubscriptionPurchased(context: Context, priceCurrencyCode: String?, priceInMicros: Long?) {
        if (priceCurrencyCode != null && priceInMicros != null) {
            val eventName = EVENT_UPGRADED_TO_PREMIUM
            // Micros to units: 4,990,000 becomes 4.99.
            sendRevenueEvent(context, eventName, priceCurrencyCode, priceInMicros / 1_000_000.0)
        } else {
            // Without both price and currency, the upgrade is still tracked, but with no revenue.
            sendEvent(context, EVENT_UPGRADED_TO_PREMIUM)
        }
    }

    private fun sendRevenueEvent(context: Context, eventName: String, currencyCode: String, priceInMicros: Double) {
        AdjustTracker.sendRevenueEvent(eventName, currencyCode, priceInMicros)
    }

    private fun sendEvent(context: Context, eventName: String) {
        AdjustTracker.sendEvent(eventName)
    }

    /**
     * This is needed for tracking users' sessions.
     * For best results need to call it on each activity onResume() method.
     */
    @JvmStatic
    fun onResume() {
        AdjustTracker.onResume()
    }

    /**
     * Pauses the Adjust session tracking.
     */
    @JvmStatic
    fun onPause() {
        AdjustTracker.onPause()
    }

    /**
     * Sends a ping event if eligible and needed.
     */
    @JvmStatic
    fun sendPingEventIfEligible(context: Context) {
        // This events should not be more often than once per day.
        val now = System.currentTimeMillis()
        // This is null on the first check after process start, so that check always runs. The
        // once-per-day limit is kept only in memory.
        lastTimePingChecked?.let {
            val msElapsed = now - it
            val daysSinceLastPing = TimeUnit.MILLISECONDS.toDays(msElapsed)
            // Days are truncated, so 23 hours elapsed gives 0 and the check returns.
            if (daysSinceLastPing < 1) {
                return
            }
        }
        // Set before the preferences are read, so a check that sends nothing still uses up the
        // day.
        lastTimePingChecked = now

        // Return here if no more ping needed as all of them have already been sent.
        val prefs = context.getSharedPreferences(
                INSTALL_TRACKING_PREFS_FILE_NAME,
                Context.MODE_PRIVATE
        )
        val isPing60Sent = prefs.getBoolean(PREF_PINGED_AFTER_DAY_60_DONE, false)
        // Day 60 is the last ping; once it is sent, no further work is done.
        if (isPing60Sent) {
            return
        }

        var isNeedToCommit = false
        // This may store the install time as a side effect if it was not stored yet.
        val daysFromInstall = getNumberofDaysFromAppInstall(context, prefs)
        val prefsEditor = prefs.edit()

        // Check ping 7
        val isPing7Sent = prefs.getBoolean(PREF_PINGED_AFTER_DAY_7_DONE, false)
        // Each threshold is checked on its own, so a first check on day 65 sends all three pings
        // at once.
        if (daysFromInstall >= 7 && !isPing7Sent) {
            sendEvent(context, EVENT_PINGED_AFTER_DAY_7)
            prefsEditor.putBoolean(PREF_PINGED_AFTER_DAY_7_DONE, true)
            isNeedToCommit = true
        }

        // Check ping 30
        val isPing30Sent = prefs.getBoolean(PREF_PINGED_AFTER_DAY_30_DONE, false)
        if (daysFromInstall >= 30 && !isPing30Sent) {
            sendEvent(context, EVENT_PINGED_AFTER_DAY_30)
            prefsEditor.putBoolean(PREF_PINGED_AFTER_DAY_30_DONE, true)
            isNeedToCommit = true
        }

        // Check ping 60
        val isPing60SentAfterCheck = prefs.getBoolean(PREF_PINGED_AFTER_DAY_60_DONE, false)
        if (daysFromInstall >= 60 && !isPing60SentAfterCheck) {
            sendEvent(context, EVENT_PINGED_AFTER_DAY_60)
            prefsEditor.putBoolean(PREF_PINGED_AFTER_DAY_60_DONE, true)
            isNeedToCommit = true
        }

        // Nothing is written when no ping was due.
        if (isNeedToCommit) {
            prefsEditor.apply()
        }
    }

    fun getNumberofDaysFromAppInstall(context: Context, sharedPreferences: SharedPreferences): Long {
        // Get time of app install.
        // If not found there, try to get the old rate app manager value.
        // If not found there, use current timestamp.
        var timeOfAppInstall = sharedPreferences.getLong(PREF_TIME_OF_APP_INSTALL, -1)

        if (timeOfAppInstall < 0) {
            // Falls back to the first-use time kept in the rate-app-manager preferences.
            timeOfAppInstall = context
                    .getSharedPreferences("rate-app-manager", Context.MODE_PRIVATE)
                    .getLong("time-of-first-use", -1)
            // When this fallback is absent too, -1 is stored here and is overwritten in the next
            // step.
            sharedPreferences.edit().putLong(PREF_TIME_OF_APP_INSTALL, timeOfAppInstall).apply()
        }

        if (timeOfAppInstall < 0) {
            // With no stored time at all, the current time counts as the install time, so day
            // counts start from this call.
            timeOfAppInstall = System.currentTimeMillis()
            sharedPreferences.edit().putLong(PREF_TIME_OF_APP_INSTALL, timeOfAppInstall).apply()
        }

        // Truncated to whole days: installed 7 days and 1 hour ago gives 7.
        val numberOfDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timeOfAppInstall)
        return numberOfDays
    }

}
