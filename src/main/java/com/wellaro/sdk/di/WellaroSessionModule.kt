package com.wellaro.sdk.di

import android.content.Context
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.infra.utils.IdContainer
import com.wellaro.infra.utils.SdkTimeProvider
import com.wellaro.sdk.SessionDump
import com.wellaro.sdk.config.ConfigManager
import com.wellaro.sdk.core.capi.DialectHelper
import com.wellaro.sdk.core.capi.health.CapiHealthCollector
import com.wellaro.sdk.core.icore.TextProcessor
import com.wellaro.sdk.globalstate.GlobalStateManager
import com.wellaro.sdk.grammarlysuggestion.WellaroSuggestionManager
import com.wellaro.sdk.lib.WellaroSessionImpl
import com.wellaro.sdk.monitor.SessionDataCollector
import com.wellaro.sdk.monitor.SuggestionHealthMonitor
import com.wellaro.sdk.userpreference.PreferenceRepository
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.performance.PerformanceMonitor
import com.wellaro.tracking.sumologic.SumoLogicTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The session and its two scopes: the instance scope lives while a session is started (stop
 * cancels it), the session scope until the session is destroyed.
 */
class WellaroSessionModule {
    @JvmName("provideInstanceScope\$sdk_release")
    fun provideInstanceScope(dispatcherProvider: DispatcherProvider): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcherProvider.io())

    @JvmName("provideSessionScope\$sdk_release")
    fun provideSessionScope(dispatcherProvider: DispatcherProvider): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcherProvider.io())

    fun provideWellaroSession(
        sessionScope: CoroutineScope,
        instanceScope: CoroutineScope,
        context: Context,
        sessionId: String,
        dispatchers: DispatcherProvider,
        sdkTimeProvider: SdkTimeProvider,
        containerIdProvider: ContainerIdProvider,
        preferenceRepo: PreferenceRepository,
        networkSentinel: NetworkSentinel,
        authManager: AuthManager,
        wellaroSuggestionManager: WellaroSuggestionManager,
        configManager: ConfigManager,
        globalStateManager: GlobalStateManager,
        textProcessor: TextProcessor,
        sessionDump: SessionDump,
        performanceMonitor: PerformanceMonitor,
        sumoLogicTracker: SumoLogicTracker,
        sessionDataCollector: SessionDataCollector,
        capiHealthCollector: CapiHealthCollector,
        gnarTracker: GnarTracker,
        idContainer: IdContainer,
        suggestionHealthMonitor: SuggestionHealthMonitor,
        dialectHelper: DialectHelper
    ): WellaroSessionImpl = WellaroSessionImpl(
        context, sessionScope, instanceScope, sessionId, dispatchers, sdkTimeProvider, containerIdProvider,
        preferenceRepo, networkSentinel, authManager, wellaroSuggestionManager, configManager,
        globalStateManager, textProcessor, sessionDump, performanceMonitor, sumoLogicTracker,
        sessionDataCollector, capiHealthCollector, gnarTracker, idContainer, suggestionHealthMonitor,
        dialectHelper
    )
}
