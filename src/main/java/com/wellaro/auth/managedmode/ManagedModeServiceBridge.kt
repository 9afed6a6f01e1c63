/*
 * Ties managed mode to the service lifecycle. The config listener is registered once when the
 * service is created and unregistered when it is destroyed. Each session start refreshes the
 * managed mode config and then records a session-started event.
 */
package com.wellaro.auth.managedmode

import com.wellaro.infra.annotation.AutoServiceLifecycle
import com.wellaro.infra.lifecycle.ServiceLifecycle
import com.wellaro.infra.lifecycle.ServiceState
import com.wellaro.infra.managedmode.ManagedMode
import com.wellaro.infra.managedmode.ManagedModeTracker
import kotlinx.coroutines.launch

internal class ManagedModeServiceBridge(
    serviceLifecycle: ServiceLifecycle,
    private val managedModeListener: ManagedModeConfigListener,
    internal val managedMode: ManagedMode
) : AutoServiceLifecycle {

    init {
        with(serviceLifecycle) {
            // Register the managed mode config listener
            doOnState(ServiceState.Service.Created) {
                managedModeListener.register()
            }
            // Fetch latest managed mode config upon new session
            repeatOnState(ServiceState.Session.Started) { scope ->
                managedMode.updateConfig()
                // The tracking call is launched in the session's scope rather than run inline, so
                // the callback returns without waiting for it.
                scope.launch { managedMode.track(ManagedModeTracker.Event.SessionStarted) }
            }
            doOnState(ServiceState.Service.Destroyed) {
                managedModeListener.unregister()
            }
        }
    }
}
