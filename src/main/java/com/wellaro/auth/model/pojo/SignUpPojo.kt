/*
 * Pairs a nullable user record with a nullable action string.
 */
package com.wellaro.auth.model.pojo

import com.squareup.moshi.Json

data class SignUpPojo(
    @field:Json(name = "user") val user: AuthUserPojo?,
    @field:Json(name = "action") val action: String?
)
