/*
 * Wraps the Adjust SDK: construction adds the container id as a session callback parameter, starts
 * the SDK and registers lifecycle callbacks that forward every activity pause and resume to
 * Adjust. Events are sent by readable name, mapped through a fixed table to Adjust tokens, and
 * names missing from the table are dropped silently.
 */
package com.wellaro.tracking.install

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.wellaro.infra.ContainerIdProvider

class AdjustTracker(
    context: Context,
    containerIdProvider: ContainerIdProvider,
    config: AdjustConfig
) {

    /**
     * The constructor needs the application context; any other Context makes this cast throw
     * ClassCastException.
     */
    private val application: Application = context as Application

    /**
     * Although lazy, it is first read in init, so the provider is queried during construction.
     */
    private val containerId: String by lazy { containerIdProvider.containerId }

    init {
        Adjust.addSessionCallbackParameter(PARAMETER_CONTAINER_ID, containerId)
        // An invalid config or an earlier start skips startup.
        Adjust.onCreate(config)
        // Registered on the application, so each activity's pause and resume reach onPause and
        // onResume below.
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    fun onPause() {
        Adjust.onPause()
    }

    fun onResume() {
        Adjust.onResume()
    }

    /**
     * @param event name/mapping of event to track, check {@see eventMap} for additional information
     * @param priceCurrencyCode currency code of the revenue
     * @param price event revenue in given currency
     * The container id is always sent as a callback parameter.
     */
    fun sendEvent(event: String, priceCurrencyCode: String? = null, price: Double? = null) {
        // A name with no entry in eventMap sends nothing and raises no error.
        eventMap[event]?.let {
            val adjustEvent = AdjustEvent(it)
            // Revenue is attached only when both values are present.
            if (priceCurrencyCode != null && price != null) {
                adjustEvent.setRevenue(price, priceCurrencyCode)
            }
            adjustEvent.addCallbackParameter(PARAMETER_CONTAINER_ID, containerId)
            Adjust.trackEvent(adjustEvent)
        }
    }

    /**
     * Both arguments are non-null here, so revenue is always attached to this event.
     */
    fun sendRevenueEvent(priceCurrencyCode: String, amount: Double) = sendEvent("Upgraded to Premium", priceCurrencyCode, amount)

    companion object {
        private const val PARAMETER_CONTAINER_ID = "container_id"
    }

    inner class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            onResume()
        }

        /**
         * Only pause and resume are forwarded; the other lifecycle callbacks do nothing.
         */
        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }
    }

    /**
     * Declared after init, so it is still unset while init runs; code in init must not call
     * sendEvent.
     */
    private val eventMap = mapOf(
        "Account Created" to "9mi19t",
        "First Launched" to "9hlbce",
        "Keyboard Installed" to "h4iznn",
        "Logged In" to "omynlf",
        "Pinged After Day 30" to "1ur5pk",
        "Pinged After Day 60" to "ip5k0z",
        "Pinged After Day 7" to "lli3yi",
        "Skipped Registration" to "gmbg0i",
        "Upgraded to Premium" to "38jkn6"
    )
}
