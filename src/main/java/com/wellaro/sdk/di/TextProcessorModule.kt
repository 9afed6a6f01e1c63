package com.wellaro.sdk.di

import com.wellaro.sdk.core.alerts.AlertsModel
import com.wellaro.sdk.core.capi.CapiManager
import com.wellaro.sdk.core.capi.health.CapiHealthCollector
import com.wellaro.sdk.core.delta.DeltaGenerator
import com.wellaro.sdk.core.icore.TextProcessor
import com.wellaro.sdk.core.shift.ShiftingPolicy
import com.wellaro.sdk.core.utils.ResourceProvider
import com.wellaro.sdk.core.utils.StringProvider
import com.wellaro.sdk.grammarlysuggestion.FilteredWordsManager
import com.wellaro.sdk.monitor.SessionDataCollector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class TextProcessorModule {
    fun provideTextProcessor(
        scope: CoroutineScope,
        capiDispatcher: CoroutineDispatcher,
        capiManager: CapiManager,
        alertsModel: AlertsModel,
        filteredAlertIdManager: FilteredWordsManager<Int>,
        shiftingPolicy: ShiftingPolicy,
        deltaGenerator: DeltaGenerator,
        sessionDataCollector: SessionDataCollector,
        capiHealthCollector: CapiHealthCollector,
        stringProvider: StringProvider,
        resourceProvider: ResourceProvider
    ): TextProcessor = TextProcessor(
        scope, capiDispatcher, capiManager, alertsModel, filteredAlertIdManager, shiftingPolicy,
        deltaGenerator, sessionDataCollector, capiHealthCollector, stringProvider, resourceProvider
    )
}
