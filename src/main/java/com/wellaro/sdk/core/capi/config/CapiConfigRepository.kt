/*
 * Keeps a full-sentence-rewrite (FSR) setting and a Cheetah config as state flows and syncs them
 * with server calls. fetchSettings loads both, but loads FSR only for a logged-in user with the
 * full-sentence-rewrite bundle type while the state is still NOT_AVAILABLE. The setters write the
 * new value to the flow before calling the server. When the server call fails, they reload the
 * state from the server.
 */
package com.wellaro.sdk.core.capi.config

import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.infra.network.ApiResult
import com.wellaro.sdk.SuggestionBundlesConfigProvider
import com.wellaro.sdk.cheetah.settings.CheetahEntryPointsConfig
import com.wellaro.sdk.cheetah.settings.CheetahUserConfigResponse
import com.wellaro.sdk.cheetah.settings.calls.GetCheetahSettingsCall
import com.wellaro.sdk.cheetah.settings.calls.UpdateCheetahSettingsCall
import com.wellaro.sdk.core.capi.config.calls.GetSuggestionBundlesSettingsCall
import com.wellaro.sdk.core.capi.config.calls.UpdateSuggestionBundlesSettingsCall

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

internal class CapiConfigRepository(
    private val getCheetahSettingsCall: GetCheetahSettingsCall,
    private val updateCheetahSettingsCall: UpdateCheetahSettingsCall,
    private val getSuggestionBundlesSettingsCall: GetSuggestionBundlesSettingsCall,
    private val updateSuggestionBundlesSettingsCall: UpdateSuggestionBundlesSettingsCall,
    private val userInfoProvider: UserInfoProvider,
    private val suggestionBundlesConfigProvider: SuggestionBundlesConfigProvider,
) {
    /**
     * NOT_AVAILABLE works as the "not loaded yet" marker: once any other state is stored,
     * fetchSettings no longer fetches FSR.
     */
    private val _fsrState = MutableStateFlow(FsrSettingBody.FsrState.NOT_AVAILABLE)
    val fsrState = _fsrState.asStateFlow()

    /**
     * Recomputed on each user-info emission, and the bundle type is read at that moment.
     */
    val isFsrAllowed: Flow<Boolean> = userInfoProvider.userInfoFlow.map { userInfo ->
        userInfo.isLoggedIn()
                && suggestionBundlesConfigProvider.getType() == SuggestionBundlesConfigProvider.SuggestionBundlesType.FULL_SENTENCE_REWRITE
    }

    private val _cheetahState = MutableStateFlow(CheetahUserConfigResponse.DEFAULT)
    val cheetahState: StateFlow<CheetahUserConfigResponse> = _cheetahState.asStateFlow()

    private suspend fun fetchCheetahSettings() {
        _cheetahState.update {
            // Anonymous users get the anonymous config without a server call
            if (userInfoProvider.isAnonymous()) {
                CheetahUserConfigResponse.ANONYMOUS
            } else {
                (getCheetahSettingsCall.execute() as? ApiResult.Success)?.data
                    ?: CheetahUserConfigResponse.DEFAULT
            }
        }
    }

    private suspend fun fetchFsrSetting() {
        val response = (getSuggestionBundlesSettingsCall.execute() as? ApiResult.Success)?.data
        // A failed call or a null field leaves the current state unchanged.
        val full = response?.correctnessFullSentenceRewrites ?: return
        _fsrState.value = full
    }

    suspend fun fetchSettings() {
        // first() reads the login state once; for example, an allowed user with state ENABLED
        // skips the FSR fetch.
        if (isFsrAllowed.first() && fsrState.value == FsrSettingBody.FsrState.NOT_AVAILABLE) {
            fetchFsrSetting()
        }
        fetchCheetahSettings()
    }

    suspend fun setFsrEnabled(
        enabled: Boolean,
    ) {
        val newState = if (enabled) FsrSettingBody.FsrState.ENABLED else FsrSettingBody.FsrState.OPTED_OUT_BY_USER
        val oldState = _fsrState.value
        // Equal states skip the server call, but NOT_AVAILABLE with enabled false becomes
        // OPTED_OUT_BY_USER and still calls it.
        if (newState == oldState) {
            return
        }
        _fsrState.value = newState
        val result = updateSuggestionBundlesSettingsCall.execute(enabled)
        if (result !is ApiResult.Success) {
            // Roll back the optimistic update and reload the server state
            _fsrState.value = oldState
            // If this refetch also fails, oldState stays in place.
            fetchFsrSetting()
        }
    }

    /** Switches Cheetah on or off, keeping the current entry points. */
    suspend fun setCheetahEnabled(enabled: Boolean) =
        updateCheetahSettings(enabled, cheetahState.value.entryPointsConfig)

    suspend fun updateCheetahSettings(
        cheetahEnabled: Boolean,
        entryPointsConfig: CheetahEntryPointsConfig?,
    ) {
        // A null entryPointsConfig clears the entry points, and on failure the state is replaced
        // by the server value or DEFAULT rather than restored.
        _cheetahState.value = cheetahState.value.copy(
            cheetahEnabled = cheetahEnabled,
            entryPointsConfig = entryPointsConfig,
        )
        val response = updateCheetahSettingsCall.execute(cheetahEnabled, entryPointsConfig)
        if (response !is ApiResult.Success) {
            fetchCheetahSettings()
        }
    }
}
