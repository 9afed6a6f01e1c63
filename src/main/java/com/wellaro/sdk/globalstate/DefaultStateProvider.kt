package com.wellaro.sdk.globalstate

import com.wellaro.auth.user.UserRepository
import com.wellaro.sdk.GlobalStateConfig
import com.wellaro.sdk.GlobalStateMode
import com.wellaro.sdk.config.pojo.RemoteConfig
import com.wellaro.sdk.config.repository.ConfigRepository
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.models.CurrentText
import com.wellaro.sdk.globalstate.models.CapiState
import com.wellaro.sdk.globalstate.models.NetworkState
import com.wellaro.sdk.globalstate.models.SessionState
import com.wellaro.sdk.globalstate.models.TextState
import com.wellaro.sdk.globalstate.models.UserState
import com.wellaro.sdk.userpreference.PreferenceRepository
import javax.inject.Provider

/**
 * The state every part of the global state starts from, and returns to when a session stops.
 */
class DefaultStateProvider(
    private val userRepository: UserRepository,
    private val remoteConfig: RemoteConfig,
    private val preferenceRepo: PreferenceRepository,
    private val configRepository: ConfigRepository,
    private val globalStateConfigProvider: Provider<GlobalStateConfig>
) {
    fun provideCapiState() = CapiState(
        isTextProcessorReady = false,
        isConnecting = false,
        isTextProcessorOverloaded = false,
        isServerCritical = false,
        isReconnecting = false
    )

    fun provideNetworkState() = NetworkState(hasNetwork = true)

    fun provideSessionState() = SessionState(
        preferenceRepository = preferenceRepo,
        configRepository = configRepository,
        remoteConfig = remoteConfig,
        dialect = Dialect.DEFAULT,
        locale = Dialect.toLocale(Dialect.DEFAULT)
    )

    /**
     * The configured mode decides where text is checked first.
     */
    fun provideTextState() = TextState(
        currentText = CurrentText(""),
        checkState = when (globalStateConfigProvider.get().mode) {
            GlobalStateMode.ONLINE -> CheckState.Online
            GlobalStateMode.ONLINE_ONLY -> CheckState.OnlineOnly
            GlobalStateMode.OFFLINE -> CheckState.Offline
        }
    )

    fun provideUserState() = UserState(
        isPremium = userRepository.userInfo?.isPremium ?: false,
        userInfo = userRepository.userInfo
    )
}
