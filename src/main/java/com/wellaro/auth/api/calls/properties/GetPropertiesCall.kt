/*
 * Fetches the property map from PropertiesApi, passing a bearer header that tokenHeadersProvider
 * builds when execute runs.
 */
package com.wellaro.auth.api.calls.properties

import com.wellaro.auth.api.PropertiesApi
import com.wellaro.auth.headers.auth.TokenHeadersProvider
import com.wellaro.auth.manager.oauth.call.BaseApiCall
import com.wellaro.infra.network.ApiResult

internal class GetPropertiesCall(
    private val propertiesApi: PropertiesApi,
    private val tokenHeadersProvider: TokenHeadersProvider
) : BaseApiCall() {

    suspend fun execute(): ApiResult<Map<String, String>> {
        // The result from PropertiesApi is returned as is, so callers deal with any failure in the
        // ApiResult.
        return propertiesApi.getProperties(tokenHeadersProvider.buildBearer())
    }
}
