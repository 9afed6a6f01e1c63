/*
 * Fetches the current user's Cheetah settings by calling the settings API once with a bearer
 * header from the token provider, and returns its ApiResult unchanged.
 */
package com.wellaro.sdk.cheetah.settings.calls

import com.wellaro.auth.headers.auth.TokenHeadersProvider
import com.wellaro.auth.manager.oauth.call.BaseApiCall
import com.wellaro.infra.network.ApiResult
import com.wellaro.sdk.cheetah.settings.CheetahSettingsApi
import com.wellaro.sdk.cheetah.settings.CheetahUserConfigResponse

internal class GetCheetahSettingsCall(
    private val cheetahSettingsApi: CheetahSettingsApi,
    private val tokenHeadersProvider: TokenHeadersProvider,
) : BaseApiCall() {

    suspend fun execute(): ApiResult<CheetahUserConfigResponse> {
        // The bearer header is built fresh on each execute call, not stored.
        return cheetahSettingsApi.settings(tokenHeadersProvider.buildBearer())
    }
}
