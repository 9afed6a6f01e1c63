package com.wellaro.auth

import android.os.Bundle
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowRestrictionsManager

/**
 * Each test's app starts as a new process would: without the auth data stores that an earlier
 * test's app left in the process-wide holders (Robolectric keeps statics between tests), and with
 * the (empty) managed configuration a device gives, where Robolectric's RestrictionsManager gives
 * null. Registered in META-INF/services.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        startProcess()
        ShadowRestrictionsManager().setApplicationRestrictions(Bundle())
    }
}
