/*
 * JSON request body carrying the email and password for a login.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

public data class EmailLoginBody(
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String
)
