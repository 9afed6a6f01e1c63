package com.wellaro.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent

/**
 * A convenient API for Adjust tracker.
 */
object AdjustTracker {

    /**
     * Key under which the user ID is attached both as an Adjust session parameter and as a
     * callback parameter on each event.
     */
    const val PARAMETER_CONTAINER_ID = "container_id"

    /**
     * A map where the key is the name of the event in the client code
     * and the value is the event token coming from the Adjust platform.
     */
    val eventMap = mapOf(
            EVENT_ACCOUNT_CREATED to "9mi19t",
            EVENT_FIRST_LAUNCH to "9hlbce",
            EVENT_KEYBOARD_INSTALLED to "h4iznn",
            EVENT_LOGGED_IN to "omynlf",
            EVENT_PINGED_AFTER_DAY_30 to "1ur5pk",
            EVENT_PINGED_AFTER_DAY_60 to "ip5k0z",
            EVENT_PINGED_AFTER_DAY_7 to "lli3yi",
            EVENT_SKIPPED_REGISTRATION to "gmbg0i",
            EVENT_UPGRADED_TO_PREMIUM to "38jkn6"
    )

    /**
     * Set by initialize; while it is null, events are sent without a container_id callback
     * parameter.
     */
    var containerId: String? = null

    /**
     * Call OnCreate for Adjust tracker and store the passed container ID to track.
     *
     * @param userId The ID to store as a session parameter in Adjust tracker.
     */
    fun initialize(application: Application, userId: String) {
        val adjustConfig = AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", "production")

        // Kept so that sendEvent can attach the same ID to every event it tracks.
        containerId = userId
        // Added before Adjust.onCreate, so the parameter is already in place when the SDK starts.
        Adjust.addSessionCallbackParameter(PARAMETER_CONTAINER_ID, userId)
        Adjust.onCreate(adjustConfig)

        // Every activity's resume and pause are forwarded to Adjust from here, so also calling
        // onResume/onPause by hand forwards them twice.
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Sends event with a revenue point.
     *
     * @param event Name of the event that will be used to be mapped into the event token.
     */
    fun sendRevenueEvent(event: String, priceCurrencyCode: String, price: Double) {
        sendEvent(event, priceCurrencyCode, price)
    }

    /**
     * Sends event.
     *
     * @param event Name of the event that will be used to be mapped into the event token.
     */
    fun sendEvent(event: String, priceCurrencyCode: String? = null, price: Double? = null) {
        // Names missing from eventMap are dropped silently and nothing is tracked.
        eventMap[event]?.let { eventToken ->
            val adjustEvent = AdjustEvent(eventToken)
            // Revenue is attached only when both values are present; one alone is ignored.
            if (price != null && priceCurrencyCode != null) {
                adjustEvent.setRevenue(price, priceCurrencyCode)
            }
            containerId?.let { adjustEvent.addCallbackParameter(PARAMETER_CONTAINER_ID, it) }

            Adjust.trackEvent(adjustEvent)
        }
    }

    fun onResume() {
        Adjust.onResume()
    }

    fun onPause() {
        Adjust.onPause()
    }

    /**
     * Only resume and pause reach Adjust; the other lifecycle callbacks do nothing.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityResumed(activity: Activity) {
            onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            onPause()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { /* No-op */
        }

        override fun onActivityDestroyed(activity: Activity) { /* No-op */
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { /* No-op */
        }

        override fun onActivityStarted(activity: Activity) { /* No-op */
        }

        override fun onActivityStopped(activity: Activity) { /* No-op */
        }

    }

}
