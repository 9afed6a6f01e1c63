/*
 * Sends the user's on/off choice as a settings body with a bearer header, inside the inherited
 * withRetryPolicy wrapper.
 */
package com.wellaro.sdk.core.capi.config.calls

import com.wellaro.auth.headers.auth.TokenHeadersProvider
import com.wellaro.auth.manager.oauth.call.BaseApiCall
import com.wellaro.infra.network.ApiResult
import com.wellaro.sdk.core.capi.config.FsrSettingBody
import com.wellaro.sdk.core.capi.config.SuggestionBundlesSettingsApi

public class UpdateSuggestionBundlesSettingsCall internal constructor(
    private val settingsApi: SuggestionBundlesSettingsApi,
    private val tokenHeadersProvider: TokenHeadersProvider,
) : BaseApiCall() {

    /**
     * buildBearer is called inside the lambda given to withRetryPolicy, so it runs again whenever
     * that lambda is invoked again.
     */
    suspend fun execute(isFsrEnabled: Boolean): ApiResult<Unit> = withRetryPolicy {
        // true becomes ENABLED and false becomes OPTED_OUT_BY_USER, so NOT_AVAILABLE is never
        // sent.
        settingsApi.updateSettings(
            authHeader = tokenHeadersProvider.buildBearer(),
            fsrSetting = FsrSettingBody(
                if (isFsrEnabled) FsrSettingBody.FsrState.ENABLED
                else FsrSettingBody.FsrState.OPTED_OUT_BY_USER
            )
        )
    }
}
