/*
 * Sends a dialect to PropertiesApi as a one-entry map keyed "dialectStrong", with a bearer header
 * from tokenHeadersProvider.
 */
package com.wellaro.auth.api.calls.properties

import com.wellaro.auth.api.PropertiesApi
import com.wellaro.auth.headers.auth.TokenHeadersProvider
import com.wellaro.auth.manager.oauth.call.BaseApiCall
import com.wellaro.infra.network.ApiResult

internal class SetPropertiesCall(
    private val propertiesApi: PropertiesApi,
    private val tokenHeadersProvider: TokenHeadersProvider
) : BaseApiCall() {

    /**
     * Only that single key is sent; any other properties are not part of the request map.
     */
    suspend fun execute(dialect: String): ApiResult<Unit> {
        return propertiesApi.setProperties(
            tokenHeadersProvider.buildBearer(),
            mapOf("dialectStrong" to dialect)
        )
    }
}
