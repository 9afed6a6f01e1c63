/*
 * Adds the shared headers, built from the container id and the auth client id, to a request
 * builder and returns that same builder so calls can chain.
 */
package com.wellaro.auth.headers.auth

import com.wellaro.auth.ext.populateCommonHeaders
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.unified.ClientDataProvider
import okhttp3.Request

class CommonHeadersContributor(
    private val containerIdProvider: ContainerIdProvider,
    private val clientDataProvider: ClientDataProvider,
) {
    suspend fun populate(builder: Request.Builder): Request.Builder {
        builder.populateCommonHeaders(containerIdProvider.containerId, clientDataProvider.authClientId())
        return builder
    }
}
