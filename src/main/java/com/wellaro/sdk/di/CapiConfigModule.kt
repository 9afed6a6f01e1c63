package com.wellaro.sdk.di

import com.wellaro.sdk.CapiConfig
import com.wellaro.sdk.WellaroSessionConfig

class CapiConfigModule {
    fun provideCapiConfig(sessionConfig: WellaroSessionConfig): CapiConfig = sessionConfig.capiConfig
}
