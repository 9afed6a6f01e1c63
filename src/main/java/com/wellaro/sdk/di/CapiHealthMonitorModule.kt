package com.wellaro.sdk.di

import com.wellaro.sdk.core.capi.health.CapiHealthMonitor
import kotlinx.coroutines.CoroutineScope

class CapiHealthMonitorModule {
    fun provideCapiHealthCollector(scope: CoroutineScope): CapiHealthMonitor = CapiHealthMonitor(scope)
}
