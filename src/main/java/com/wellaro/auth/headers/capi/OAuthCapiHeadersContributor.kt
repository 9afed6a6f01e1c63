/*
 * Prepares a request builder for form-encoded OAuth calls by adding a fixed user agent and form
 * content type, then the same shared headers the common contributor adds, and returns the builder.
 */
package com.wellaro.auth.headers.capi

import com.wellaro.auth.ext.populateCommonHeaders
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.unified.ClientDataProvider
import okhttp3.Request

class OAuthCapiHeadersContributor(
    private val containerIdProvider: ContainerIdProvider,
    private val clientDataProvider: ClientDataProvider,
) {
    suspend fun populate(builder: Request.Builder): Request.Builder {
        // addHeader appends rather than replaces, so a builder that already carries these headers
        // ends up with two values.
        builder.addHeader("User-Agent", "AndroidWebSocket")
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded")
        builder.populateCommonHeaders(containerIdProvider.containerId, clientDataProvider.authClientId())
        return builder
    }
}
