package com.wellaro.sdk.di

import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.config.ConfigManager
import com.wellaro.sdk.config.api.ConfigWorker
import com.wellaro.sdk.config.repository.ConfigRepository
import kotlinx.coroutines.CoroutineScope

class ConfigManagerModule {
    fun provideConfigManager(
        scope: CoroutineScope,
        timeProvider: TimeProvider,
        configWorker: ConfigWorker,
        configRepository: ConfigRepository
    ): ConfigManager = ConfigManager(scope, timeProvider, configWorker, configRepository)
}
