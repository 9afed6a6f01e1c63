/*
 * JSON sign-up body with email and password; the name may be null.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

public data class EmailSignUpBody(
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String,
    @Json(name = "name") val name: String?
)
