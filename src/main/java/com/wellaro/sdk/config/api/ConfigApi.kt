package com.wellaro.sdk.config.api

import app.product.ProductConfig
import app.product.ServerUrlLookup

import com.wellaro.infra.network.ApiResult
import com.wellaro.sdk.config.pojo.RemoteConfig
import com.wellaro.sdk.core.utils.WellaroConstants

import retrofit2.http.GET

interface ConfigApi {

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base URL.
     */
    @GET("/sdk-config/config.json")
    suspend fun fetchConfig(): ApiResult<RemoteConfig>

    enum class AWSUrl(
        override val link: String,
        override val server: ProductConfig.Environment2,
    ) : ProductConfig.UrlMapping<ProductConfig.Environment2, String> {
        PROD(
            "https://config-prod.example",
            ProductConfig.Environment2.PROD,
        ),
        QA(
            "https://config-qa.example",
            ProductConfig.Environment2.QA,
        )
        ;

        companion object {
            /**
             * The search runs over every entry, so each environment should map to one entry only.
             * TEST is the configuration server on this machine ([WellaroConstants.SettingsUrl]).
             */
            internal fun getBaseUrl(server: ProductConfig.Environment2) =
                if (server == ProductConfig.Environment2.TEST) WellaroConstants.SettingsUrl.testBaseUrl
                else ServerUrlLookup.lookupUrl(values(), server)
        }
    }
}
