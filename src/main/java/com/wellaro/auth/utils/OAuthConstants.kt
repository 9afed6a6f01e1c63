package com.wellaro.auth.utils

import endpoint.ServerType

/**
 * Constants of the OAuth token endpoint.
 */
object OAuthConstants {
    /** The Origin header sent with token refreshes; the same origin as the other auth calls. */
    fun getOriginURL(server: ServerType): String = AuthConstants.getOriginURL(server)
}
