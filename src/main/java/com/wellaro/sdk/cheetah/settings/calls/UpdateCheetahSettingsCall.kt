/*
 * Sends a Cheetah settings update: the enabled flag and the optional entry-point configuration go
 * into a CheetahUserConfigUpdate, which is sent with a bearer header from inside the inherited
 * withRetryPolicy block.
 */
package com.wellaro.sdk.cheetah.settings.calls

import com.wellaro.auth.headers.auth.TokenHeadersProvider
import com.wellaro.auth.manager.oauth.call.BaseApiCall
import com.wellaro.infra.network.ApiResult
import com.wellaro.sdk.cheetah.settings.CheetahEntryPointsConfig
import com.wellaro.sdk.cheetah.settings.CheetahSettingsApi
import com.wellaro.sdk.cheetah.settings.CheetahUserConfigUpdate

internal class UpdateCheetahSettingsCall(
    private val cheetahSettingsApi: CheetahSettingsApi,
    private val tokenHeadersProvider: TokenHeadersProvider,
) : BaseApiCall() {

    suspend fun execute(
        isCheetahEnabled: Boolean,
        entryPointsConfig: CheetahEntryPointsConfig?,
    ): ApiResult<Unit> {
        return withRetryPolicy {
            // Built inside the block, so each run of the block gets a newly built bearer header
            // and request body rather than values captured before it.
            val headers = tokenHeadersProvider.buildBearer()
            val requestBody = CheetahUserConfigUpdate(isCheetahEnabled, entryPointsConfig)

            cheetahSettingsApi.updateSettings(
                bearer = headers,
                cheetahUserConfig = requestBody
            )
        }
    }
}
