/*
 * Moshi request body pairing a required access token with an optional email that defaults to null.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

data class FacebookEmailSignUpBody(
        @Json(name = "email") val email: String? = null,
        @Json(name = "access_token") val accessToken: String
)
