package com.wellaro.sdk.di

import com.wellaro.auth.token.repo.TokenRepository
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.sdk.CapiConfig
import com.wellaro.sdk.core.capi.CapiConnection
import com.wellaro.sdk.core.capi.CapiManager
import com.wellaro.sdk.core.capi.DialectHelper
import com.wellaro.sdk.core.capi.utils.ConnectionTroubleshooter
import com.wellaro.tracking.sumologic.SumoLogicTracker
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class CapiManagerModule {
    fun provideCapiManager(
        scope: CoroutineScope,
        containerIdProvider: ContainerIdProvider,
        capiDispatcher: CoroutineDispatcher,
        capiConnection: CapiConnection,
        connectionTroubleshooter: ConnectionTroubleshooter,
        capiConfigProvider: Provider<CapiConfig>,
        tokenRepository: TokenRepository,
        tracker: SumoLogicTracker,
        dialectHelper: DialectHelper
    ): CapiManager = CapiManager(
        scope, containerIdProvider, capiDispatcher, capiConnection, connectionTroubleshooter,
        capiConfigProvider, tokenRepository, tracker, dialectHelper
    )
}
