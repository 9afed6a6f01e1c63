package com.wellaro.tracking.install

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import attribution.AddSessionParameterTask
import attribution.BackgroundTask
import attribution.DefaultLogger
import attribution.PauseTask
import attribution.PendingSessionParameterAction
import attribution.ResumeTask
import attribution.SdkConfig
import attribution.SdkEntry
import attribution.SdkUtil
import attribution.SessionHandler
import attribution.StartupTask
import attribution.TrackEventTask
import attribution.TrackedEvent
import background.AsyncRunner
import com.wellaro.infra.ContainerIdProvider
import factory.SdkFactory
import java.util.LinkedHashMap
import java.util.concurrent.Executors

class AdjustTracker(
    context: Context,
    containerIdProvider: ContainerIdProvider,
    config: SdkConfig
) {

    /**
     * Throws ClassCastException unless the given context is the Application itself.
     */
    private val application: Application = context as Application

    /**
     * First read during init below, so the provider is called once, at construction.
     */
    private val containerId: String by lazy { containerIdProvider.getContainerId() }

    init {
        val sessionContainerId = containerId
        val instance = SdkEntry.getDefaultInstance()
        // With a handler, the parameter goes through its executor; otherwise it waits in
        // pendingActions.
        if (instance.checkHandler("adding session callback parameter", true)) {
            val handler = instance.handler
            handler.executor.submit(AddSessionParameterTask(handler, sessionContainerId))
        } else {
            // Queued until the SDK handler has been created
            instance.pendingActions.actions.add(PendingSessionParameterAction(sessionContainerId))
        }
        val sdk = SdkEntry.getDefaultInstance()
        // An invalid config or an existing handler skips startup and only logs.
        if (!config.isValid()) {
            (SdkFactory.getLogger() as DefaultLogger).error("AdjustConfig not initialized correctly")
        } else if (sdk.handler != null) {
            (SdkFactory.getLogger() as DefaultLogger).error("Adjust already initialized")
        } else {
            // Set before SessionHandler is built from this config, so it carries the actions
            // queued above.
            config.pendingActions = sdk.pendingActions
            var sessionHandler: SessionHandler? = null
            if (!config.isValid()) {
                (SdkFactory.getLogger() as DefaultLogger).error("AdjustConfig not initialized correctly")
            } else {
                sessionHandler = SessionHandler(config)
            }
            sdk.handler = sessionHandler
            val startupTask = StartupTask(config.context)
            // Loads the utility class before the task is scheduled
            SdkUtil.secondsFormat
            // Off the main thread the startup task runs on the calling thread. On the main thread
            // it goes to a new single-thread executor.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                startupTask.run()
            } else {
                val backgroundTask = BackgroundTask()
                val params = arrayOf<Any>(startupTask)
                val mainHandler = Handler(Looper.getMainLooper())
                Executors.newSingleThreadExecutor().execute(AsyncRunner(backgroundTask, params, mainHandler))
            }
        }
        // Registered even when startup was skipped, so pause and resume are forwarded in every
        // case.
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    fun onPause() {
        val instance = SdkEntry.getDefaultInstance()
        if (instance.checkHandler("onPause", false)) {
            val handler = instance.handler
            // The flag is set on the calling thread before the task is queued.
            handler.state.background = true
            handler.executor.submit(PauseTask(handler))
        }
    }

    fun onResume() {
        val instance = SdkEntry.getDefaultInstance()
        if (instance.checkHandler("onResume", false)) {
            val handler = instance.handler
            handler.state.background = false
            handler.executor.submit(ResumeTask(handler))
        }
    }

    /**
     * @param event name/mapping of event to track, check {@see eventMap} for additional information
     * @param priceCurrencyCode currency code of the revenue
     * @param price event revenue in given currency
     * The container id is always sent as a callback parameter.
     */
    fun sendEvent(event: String, priceCurrencyCode: String? = null, price: Double? = null) {
        // Names missing from eventMap are dropped without logging.
        eventMap[event]?.let {
            val adjustEvent = TrackedEvent(it)
            // Revenue is attached only with a non-negative amount and a non-empty currency.
            // Otherwise the event is still sent without revenue: a price of -1.0 logs "Invalid
            // amount -1.00000".
            if (priceCurrencyCode != null && price != null) {
                val amount: Double? = price
                val isRevenueValid = if (amount == null) {
                    TrackedEvent.logger.error("Revenue must be set with currency")
                    false
                } else if (amount < 0.0) {
                    TrackedEvent.logger.error("Invalid amount %.5f", amount)
                    false
                } else if (priceCurrencyCode != "") {
                    true
                } else {
                    TrackedEvent.logger.error("Currency is empty")
                    false
                }
                if (isRevenueValid) {
                    adjustEvent.revenue = price
                    adjustEvent.currency = priceCurrencyCode
                }
            }
            val eventContainerId = containerId
            if (SdkUtil.isValidParameter(PARAMETER_CONTAINER_ID, "key", "Callback") &&
                SdkUtil.isValidParameter(eventContainerId, "value", "Callback")
            ) {
                if (adjustEvent.callbackParameters == null) {
                    adjustEvent.callbackParameters = LinkedHashMap()
                }
                // A non-null result from put means an existing container_id was replaced.
                if (adjustEvent.callbackParameters.put(PARAMETER_CONTAINER_ID, eventContainerId) != null) {
                    TrackedEvent.logger.warn("Key %s was overwritten", PARAMETER_CONTAINER_ID)
                }
            }
            val instance = SdkEntry.getDefaultInstance()
            // Without a handler the event is dropped. Unlike the session parameter, it is not
            // queued.
            if (instance.checkHandler("trackEvent", false)) {
                val handler = instance.handler
                handler.executor.submit(TrackEventTask(handler, adjustEvent))
            }
        }
    }

    /**
     * The name must match its eventMap key exactly.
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
     * Initialised after the init block, so init must not call sendEvent.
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
