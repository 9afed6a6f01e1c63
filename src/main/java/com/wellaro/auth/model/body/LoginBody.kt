/*
 * JSON body pairing email login data with app and container identifiers, mapped by Moshi to
 * snake_case keys.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

data class LoginBody(
        @Json(name = "email_login") val emailLogin: EmailLoginBody,
        @Json(name = "app") val appName: String?,
        @Json(name = "app_version") val appVersion: String?,
        @Json(name = "container_id") val containerId: String,
        @Json(name = "groups") val groups: List<String>?
)
