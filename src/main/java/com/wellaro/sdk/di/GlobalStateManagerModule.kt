package com.wellaro.sdk.di

import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.standwithukraine.StandWithUkraineManager
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.infra.utils.IdContainer
import com.wellaro.sdk.GlobalStateConfig
import com.wellaro.sdk.SessionDump
import com.wellaro.sdk.core.capi.CapiManager
import com.wellaro.sdk.core.capi.DialectHelper
import com.wellaro.sdk.core.capi.health.CapiHealthTracker
import com.wellaro.sdk.globalstate.DefaultStateProvider
import com.wellaro.sdk.globalstate.GlobalStateManager
import com.wellaro.sdk.monitor.SessionDataCollector
import com.wellaro.tracking.sumologic.SumoLogicTracker
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class GlobalStateManagerModule {
    fun provideGlobalStateManager(
        scope: CoroutineScope,
        globalScope: CoroutineScope,
        networkSentinel: NetworkSentinel,
        authManager: AuthManager,
        capiManager: CapiManager,
        sessionDump: SessionDump,
        globalStateConfigProvider: Provider<GlobalStateConfig>,
        defaultStateProvider: DefaultStateProvider,
        sumoLogicTracker: SumoLogicTracker,
        capiHealthTracker: CapiHealthTracker,
        sessionDataCollector: SessionDataCollector,
        standWithUkraineManager: StandWithUkraineManager,
        idContainer: IdContainer,
        dialectHelper: DialectHelper
    ): GlobalStateManager = GlobalStateManager(
        scope, globalScope, networkSentinel, authManager, capiManager, sessionDump,
        globalStateConfigProvider, defaultStateProvider, sumoLogicTracker, capiHealthTracker,
        sessionDataCollector, standWithUkraineManager, idContainer, dialectHelper
    )
}
