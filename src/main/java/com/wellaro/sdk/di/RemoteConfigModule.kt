package com.wellaro.sdk.di

import com.wellaro.sdk.config.ConfigManager
import com.wellaro.sdk.config.pojo.RemoteConfig

class RemoteConfigModule {
    fun provideRemoteConfig(configManager: ConfigManager): RemoteConfig = configManager.config
}
