package com.wellaro.sdk.globalstate

import com.wellaro.auth.user.UserInfo
import com.wellaro.sdk.config.pojo.RemoteConfig
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.health.CapiHealth
import com.wellaro.sdk.core.capi.models.CurrentText
import com.wellaro.sdk.core.capi.websocket.CapiStopReason

/**
 * Everything that can change the global state; GlobalStateManager.onGlobalEvent handles one at a
 * time.
 */
sealed class GlobalEvent {
    data class CheckText(val currentText: CurrentText) : GlobalEvent()
    class NetworkConnected : GlobalEvent()
    class NetworkDisconnected : GlobalEvent()
    data class UserInfoUpdate(val userInfo: UserInfo) : GlobalEvent()
    class CapiConnected : GlobalEvent()
    class CapiDisconnecting : GlobalEvent()
    data class CapiDisconnected(val reason: CapiStopReason) : GlobalEvent()
    data class ConfigUpdate(val config: RemoteConfig) : GlobalEvent()
    object SessionStarted : GlobalEvent()
    object SessionStopped : GlobalEvent()
    data class LanguageUpdate(val dialect: Dialect, val locale: String) : GlobalEvent()
    object ServerCritical : GlobalEvent()
    object CapiOverload : GlobalEvent()
    data class CapiHealthUpdated(val capiHealth: CapiHealth) : GlobalEvent()
}
