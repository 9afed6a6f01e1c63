package com.wellaro.sdk.di

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.utils.IdContainer
import com.wellaro.infra.utils.SdkTimeProvider
import com.wellaro.sdk.monitor.SessionInfoStore
import com.wellaro.sdk.monitor.SuggestionHealthMonitor
import com.wellaro.tracking.sumologic.SumoLogicTracker
import kotlinx.coroutines.CoroutineScope

class SuggestionHealthMonitorModule {
    fun provideSuggestionHealthMonitor(
        scope: CoroutineScope,
        idContainer: IdContainer,
        timeProvider: SdkTimeProvider,
        sumoLogicTracker: SumoLogicTracker,
        sessionInfoDataStore: SessionInfoStore,
        crashlytics: Crashlytics
    ): SuggestionHealthMonitor =
        SuggestionHealthMonitor(scope, idContainer, timeProvider, sumoLogicTracker, sessionInfoDataStore, crashlytics)
}
