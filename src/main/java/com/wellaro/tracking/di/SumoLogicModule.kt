package com.wellaro.tracking.di

import com.wellaro.tracking.sumologic.DefaultSumoLogicTracker
import com.wellaro.tracking.sumologic.NoOpSumoLogicTracker
import com.wellaro.tracking.sumologic.SumoLogicTracker
import javax.inject.Provider

/**
 * Remote logs are sent, unless the module is built with sending turned off.
 */
class SumoLogicModule(private val enabled: Boolean = true) {
    fun provideSumoLogicTracker(
        defaultSumoLogicTracker: Provider<DefaultSumoLogicTracker>,
        noOpSumoLogicTracker: Provider<NoOpSumoLogicTracker>,
    ): SumoLogicTracker = if (enabled) defaultSumoLogicTracker.get() else noOpSumoLogicTracker.get()
}
