package com.wellaro.sdk.di

import com.wellaro.sdk.CapiConfig
import com.wellaro.sdk.GlobalStateConfig
import com.wellaro.sdk.WellaroSessionConfig
import com.wellaro.sdk.userpreference.PreferenceRepository

class WellaroSessionConfigModule {
    /**
     * Tone messages are asked for only while the user keeps tone detection on.
     */
    fun provideWellaroSessionConfig(
        preferenceRepo: PreferenceRepository,
        globalStateConfig: GlobalStateConfig
    ): WellaroSessionConfig {
        val clientSupports = mutableListOf(SUPPORTS_ALERTS)
        if (preferenceRepo.isToneDetectionEnabled) {
            clientSupports.add(SUPPORTS_EMOTIONS)
        }
        return WellaroSessionConfig(globalStateConfig, CapiConfig(CLIENT_VERSION, clientSupports))
    }

    companion object {
        const val CLIENT_VERSION = "1.0"
        const val SUPPORTS_ALERTS = "alerts"
        const val SUPPORTS_EMOTIONS = "emotions"
    }
}
