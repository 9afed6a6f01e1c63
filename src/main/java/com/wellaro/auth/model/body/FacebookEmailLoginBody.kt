/*
 * JSON request body that sends a Facebook token as access_token.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

public data class FacebookEmailLoginBody(@Json(name = "access_token") val accessToken: String)
