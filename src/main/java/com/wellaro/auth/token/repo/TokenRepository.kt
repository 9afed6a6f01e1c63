package com.wellaro.auth.token.repo

import com.wellaro.auth.AuthData

/**
 * Holds the grauth cookie tokens (grauth, csrf, tdi) the older API stack sends with each request.
 */
interface TokenRepository {
    val authData: AuthData?

    fun storeAuthData(authData: AuthData?)

    /** True when a request came back unauthorised and the stored tokens should be renewed. */
    fun isTokenRefreshRequired(): Boolean

    fun isTokenExpired(): Boolean

    fun clear()
}
