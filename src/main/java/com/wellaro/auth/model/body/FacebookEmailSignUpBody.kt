package com.wellaro.auth.model.body

import fo.Json

/**
 * Email is optional and defaults to null; only the access token must be supplied.
 */
data class FacebookEmailSignUpBody(
        @Json(name = "email") val email: String? = null,
        @Json(name = "access_token") val accessToken: String
)
