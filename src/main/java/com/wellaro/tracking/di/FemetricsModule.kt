package com.wellaro.tracking.di

import android.os.Build
import app.product.Versions
import com.wellaro.tracking.femetrics.FemetricsConfiguration
import com.wellaro.tracking.femetrics.FemetricsReporter
import com.wellaro.tracking.femetrics.FemetricsTracker
import com.wellaro.tracking.femetrics.test.NoOpFemetricsTracker
import environment.currentEnvironment
import javax.inject.Provider
import kotlin.time.Duration.Companion.minutes

/**
 * Front-end metrics are reported (in batches, by FemetricSendWorker), unless the module is built
 * with sending turned off.
 */
class FemetricsModule(private val enabled: Boolean = true) {
    /** Labels of this app and device; a batch goes out each minute or at 100 values, 10 samples a metric. */
    fun provideFemetricsConfiguration(): FemetricsConfiguration = FemetricsConfiguration(
        appVersion = Versions.versionName,
        environment = FemetricsConfiguration.Environment.valueOf(currentEnvironment.name),
        osVersionShort = Build.VERSION.RELEASE,
        deviceModel = Build.MODEL,
        prefix = "android_",
        timeout = 1.minutes,
        batchSize = 100,
        sampleCount = 10,
    )

    fun provideFemetricsTracker(
        femetricsReporter: Provider<FemetricsReporter>,
        noOpFemetricsTracker: Provider<NoOpFemetricsTracker>,
    ): FemetricsTracker = if (enabled) femetricsReporter.get() else noOpFemetricsTracker.get()
}
