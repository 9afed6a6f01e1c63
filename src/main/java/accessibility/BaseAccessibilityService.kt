package accessibility

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import app.inject.AppComponent
import com.wellaro.infra.lifecycle.ServiceLifecycleEvent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import di.ServiceComponent

/**
 * Base of the floating assistant's accessibility services. The subclass injects its helpers before
 * super.onCreate(): the keyboard helper follows the focused field, the service helper shows the
 * floating widget over it.
 */
abstract class BaseAccessibilityService : AccessibilityService() {
    lateinit var keyboardHelper: KeyboardHelper
    lateinit var serviceHelper: ServiceHelper

    private var component: ServiceComponent? = null

    abstract fun injectDependencies()

    /** The service's component, built over the application's on first use. */
    fun serviceComponent(): ServiceComponent = component ?: ServiceComponent(
        this,
        (application as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    ).also { component = it }

    fun generatedComponent(): Any = serviceComponent()

    override fun onCreate() {
        super.onCreate()
        val appComponent = serviceComponent().appComponent
        // Before the service's creation is told: the monitor's per-service work starts with it.
        serviceComponent().widgetGnarMonitor.get().start()
        appComponent.notifier.get().notify(ServiceLifecycleEvent.CreateService)
        // Register themselves with the service lifecycle.
        appComponent.sessionEndIngestTrackerProvider.get()
        appComponent.managedModeServiceBridgeProvider.get()
        serviceComponent().wellaroSession.get().create()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        keyboardHelper.onAccessibilityEvent(event)
    }

    override fun onInterrupt() {
    }

    override fun onDestroy() {
        keyboardHelper.onFieldLeft()
        serviceComponent().wellaroSession.get().destroy()
        serviceComponent().appComponent.notifier.get().notify(ServiceLifecycleEvent.DestroyService)
        super.onDestroy()
    }
}
