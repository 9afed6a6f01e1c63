package com.wellaro.tracking.di

import com.wellaro.infra.network.ApiBuilder
import com.wellaro.tracking.gnar.api.GnarApi
import environment.currentEnvironment

/**
 * The GNAR API at the host of the current environment.
 */
class GnarApiModule {
    fun provideGnarApi(apiBuilder: ApiBuilder): GnarApi = apiBuilder.build(GnarApi.Url.getBaseUrl(currentEnvironment))
}
