package com.wellaro.auth.model.body

import fo.p_2

/**
 * Data-class toString includes the access token, so keep instances out of logs.
 */
public data class FacebookEmailLoginBody(@p_2(name = "access_token") val accessToken: String)
