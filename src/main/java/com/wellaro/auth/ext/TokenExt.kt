package com.wellaro.auth.ext

import com.wellaro.auth.model.pojo.token.OAuthTokenPojo

private const val BEARER_PREFIX = "Bearer "

/** The Authorization header value for an OAuth access token. */
fun buildBearer(accessToken: String): String = BEARER_PREFIX + accessToken

fun buildBearer(token: OAuthTokenPojo): String = buildBearer(token.accessToken)
