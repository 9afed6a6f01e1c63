package com.wellaro.auth

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test's app starts as a new process would: without the auth data stores that an earlier
 * test's app left in the process-wide holders (Robolectric keeps statics between tests).
 * Registered in META-INF/services.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = startProcess()
}
