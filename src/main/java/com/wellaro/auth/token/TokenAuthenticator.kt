/*
 * An OkHttp authenticator that refreshes the token when a request is challenged, then retries that
 * request with fresh token headers.
 */
package com.wellaro.auth.token

import com.wellaro.auth.ext.populateTokenHeaders
import com.wellaro.auth.token.repo.TokenRepository
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val tokenRefresher: TokenRefresher,
    private val tokenRepository: TokenRepository,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {

        if (!tokenRepository.isTokenRefreshRequired()) {
            // Returning null tells OkHttp not to retry, so the failed response goes back to the
            // caller.
            return null // Other cases where we won't retry request
        }

        tokenRefresher.refreshToken()

        // The stale Cookie and CSRF headers are removed first, so the retry does not carry both
        // old and new values.
        return response.request.newBuilder()
            .removeHeader("Cookie")
            .removeHeader("X-CSRF-Token")
            .populateTokenHeaders(tokenRepository.authData)
            .build()
    }
}
