/*
 * Reports named app events to the Adjust SDK and tags each one with a container id. Construction
 * sets that id on the SDK, initializes the SDK with the given config, and registers lifecycle
 * callbacks that pass activity pause and resume on to it. The public sendEvent looks the name up
 * in a fixed token table, builds an AdjustEvent and hands it to the private overload. That
 * overload submits the event to the default instance's handler executor, but only when tracking is
 * enabled.
 */
package com.wellaro.widget.tracking.adjust

import adjustsdk.AdjustConfig
import adjustsdk.AdjustEvent
import adjustsdk.AdjustSdk
import adjustsdk.EventHandler
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.wellaro.infra.ContainerIdProvider
import logging.LogMessageSupplier
import metrics.labels.MetricLabelNames

class AdjustTracker(
    context: Context,
    containerIdProvider: ContainerIdProvider,
    config: AdjustConfig
) {
    /**
     * The context must be the Application itself, because any other Context makes this cast throw
     * during construction.
     */
    private val application = context as Application

    /**
     * Container id, resolved lazily from the provider on first use.
     */
    private val containerId by lazy { containerIdProvider.getContainerId() }

    /**
     * Kotlin runs initializers in declaration order, so the containerId delegate already exists
     * here, and this first read calls the provider before the SDK is initialized.
     */
    init {
        AdjustSdk.setContainerId(containerId)
        AdjustSdk.initialize(config)
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Names missing from this table get no token, so sendEvent drops them silently.
     */
    private val eventAlpacaMap =
        mapOf(
            "First Suggestion Accept" to "on8fwz",
            "Alpaca App Installed" to "hvc0f9",
            "First Launched" to "yjhdt3",
            "Logged In" to "bcbfi6",
            "Skipped Registration" to "jh4kbk",
            MetricLabelNames.EVENT_NAME to "jzbanh",
            "Pinged After Day 7" to "d67pcd",
            "Pinged After Day 30" to "t9xany",
            "Pinged After Day 60" to "3ma329",
            "Upgraded to Premium" to "5y7ic7",
        )

    fun onPause() {
        AdjustSdk.onPause()
    }

    fun onResume() {
        AdjustSdk.onResume()
    }

    fun sendEvent(
        event: String,
        priceCurrencyCode: String? = null,
        price: Double? = null,
    ) {
        eventAlpacaMap[event]?.let { token ->
            sendEvent(event = AdjustEvent(token).apply {
                // Revenue is attached only when both values are present, so currency "EUR" with a
                // null price sends the event without a price.
                if (priceCurrencyCode != null && price != null) {
                    setPrice(price, priceCurrencyCode)
                }
            })
        }
    }

    private fun sendEvent(event: AdjustEvent) {
        event.setContainerId(containerId)
        val instance = AdjustSdk.getDefaultInstance()
        // When the instance reports tracking as disabled, the event is discarded without an error.
        if (instance.isEnabled("trackEvent", false)) {
            // Tracking runs on the SDK handler's executor
            val handler = instance.handler as EventHandler
            handler.executor.submit(LogMessageSupplier(24, handler, event, false))
        }
    }

    /**
     * This goes through the token table, so it sends the same event as sendEvent("Upgraded to
     * Premium", ...).
     */
    fun sendRevenueEvent(priceCurrencyCode: String, price: Double) =
        sendEvent("Upgraded to Premium", priceCurrencyCode, price)

    /**
     * Only pause and resume are forwarded, for every activity in the application, and the other
     * callbacks do nothing.
     */
    inner class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityPaused(activity: Activity) {
            onPause()
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle,
        ) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            onResume()
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }

    companion object {

        private const val PARAMETER_CONTAINER_ID = "container_id"
    }
}
