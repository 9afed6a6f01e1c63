/*
 * Reads the current settings body, attaching a bearer Authorization header built by the token
 * provider on each execute call.
 */
package com.wellaro.sdk.core.capi.config.calls

import com.wellaro.auth.headers.auth.TokenHeadersProvider
import com.wellaro.auth.manager.oauth.call.BaseApiCall
import com.wellaro.infra.network.ApiResult
import com.wellaro.sdk.core.capi.config.FsrSettingBody
import com.wellaro.sdk.core.capi.config.SuggestionBundlesSettingsApi

public class GetSuggestionBundlesSettingsCall internal constructor(
    private val settingsApi: SuggestionBundlesSettingsApi,
    private val tokenHeadersProvider: TokenHeadersProvider,
) : BaseApiCall() {

    suspend fun execute(): ApiResult<FsrSettingBody> {
        // Unlike the update call, this is not wrapped in withRetryPolicy, so the API's ApiResult
        // is returned as is.
        return settingsApi.settings(
            authHeader = tokenHeadersProvider.buildBearer()
        )
    }
}
