/*
 * Moshi body holding only the access token, nested inside GoogleSignUpBody.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

data class GoogleEmailSignUpBody(
        @Json(name = "access_token") val accessToken: String
)
