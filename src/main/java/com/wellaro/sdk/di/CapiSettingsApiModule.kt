package com.wellaro.sdk.di

import app.product.ProductConfig
import com.wellaro.infra.network.ApiBuilder
import com.wellaro.sdk.cheetah.settings.CheetahSettingsApi
import com.wellaro.sdk.core.capi.config.SuggestionBundlesSettingsApi
import com.wellaro.sdk.core.utils.WellaroConstants

/**
 * The settings APIs of the configuration service, on the host of the current server environment.
 */
internal object CapiSettingsApiModule {
    fun provideCheetahSettingsApi(apiBuilder: ApiBuilder): CheetahSettingsApi =
        apiBuilder.build(WellaroConstants.SettingsUrl.getBaseUrl(ProductConfig.environment.value))

    fun provideSuggestionBundlesSettingsApi(apiBuilder: ApiBuilder): SuggestionBundlesSettingsApi =
        apiBuilder.build(WellaroConstants.SettingsUrl.getBaseUrl(ProductConfig.environment.value))
}
