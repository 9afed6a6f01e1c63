/*
 * Reads and writes the user's dialect as one entry of the backend properties map, under a single
 * fixed key, converting properties API results into dialect results.
 */
package com.wellaro.auth.manager

import com.wellaro.auth.api.PropertiesApi
import com.wellaro.infra.network.ApiResult

public class PropertiesManager(
    private val propertiesApi: PropertiesApi,
) {

    /**
     * Each non-success variant is rebuilt because the result type changes; a missing map or key
     * gives Success(null).
     */
    public suspend fun getDialect(): ApiResult<String?> =
        when (val result = propertiesApi.getProperties()) {
            is ApiResult.Success -> ApiResult.Success(result.data?.get(DIALECT_STRONG))
            is ApiResult.Failure -> ApiResult.Failure(result.statusCode, result.message)
            is ApiResult.NetworkError -> ApiResult.NetworkError(result.throwable)
            ApiResult.Timeout -> ApiResult.Timeout
        }

    public suspend fun setDialect(dialect: String): ApiResult<Any> =
        propertiesApi.setProperties(
            properties = mapOf(DIALECT_STRONG to dialect)
        )

    private companion object {

        @Deprecated("Fixed to asStr until we are ready to migrate.")
        const val DIALECT_STRONG = "dialectStrong"
    }
}
