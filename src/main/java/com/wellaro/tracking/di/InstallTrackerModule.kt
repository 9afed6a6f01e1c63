package com.wellaro.tracking.di

import android.content.Context
import com.adjust.sdk.AdjustConfig
import com.wellaro.tracking.install.DefaultInstallTracker
import com.wellaro.tracking.install.InstallTracker
import com.wellaro.tracking.install.NoOpInstallTracker
import javax.inject.Provider

/**
 * Install attribution goes to Adjust, unless the module is built with it turned off.
 */
class InstallTrackerModule(private val enabled: Boolean = true) {
    fun provideAdjustConfig(context: Context): AdjustConfig =
        AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)

    @JvmName("provideInstallTracker")
    internal fun provideInstallTracker(
        defaultInstallTracker: Provider<DefaultInstallTracker>,
        noOpInstallTracker: Provider<NoOpInstallTracker>,
    ): InstallTracker = if (enabled) defaultInstallTracker.get() else noOpInstallTracker.get()
}
