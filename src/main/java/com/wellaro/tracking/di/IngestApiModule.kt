package com.wellaro.tracking.di

import com.wellaro.infra.network.ApiBuilder
import com.wellaro.tracking.ingest.IngestApi
import environment.currentEnvironment

/**
 * The ingest API at the host of the current environment.
 */
class IngestApiModule {
    fun provideIngestApi(apiBuilder: ApiBuilder): IngestApi =
        apiBuilder.build(IngestApi.Url.getBaseUrl(currentEnvironment))
}
