package com.wellaro.sdk.di

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.utils.SdkTimeProvider
import com.wellaro.sdk.core.alerts.AlertUtils
import com.wellaro.sdk.core.alerts.AlertsModel
import com.wellaro.sdk.grammarlysuggestion.EditsBuilder
import com.wellaro.sdk.grammarlysuggestion.FilteredWordsManager
import com.wellaro.sdk.grammarlysuggestion.WellaroSuggestionManager
import com.wellaro.sdk.monitor.SessionDataCollector
import kotlinx.coroutines.CoroutineScope

class WellaroSuggestionManagerModule {
    fun provideWellaroSession(
        scope: CoroutineScope,
        filteredAlertIdManager: FilteredWordsManager<Int>,
        editsBuilder: EditsBuilder,
        sessionId: String,
        alertsModel: AlertsModel,
        sdkTimeProvider: SdkTimeProvider,
        crashlytics: Crashlytics,
        sessionDataCollector: SessionDataCollector,
        alertUtils: AlertUtils
    ): WellaroSuggestionManager = WellaroSuggestionManager(
        scope, filteredAlertIdManager, editsBuilder, sessionId, alertsModel, sdkTimeProvider,
        crashlytics, sessionDataCollector, alertUtils
    )
}
