/*
 * Moshi request body that nests a FacebookEmailLoginBody under the "facebook_signup" key. App
 * name, app version and groups are nullable and have no defaults, so every caller must supply
 * them; only customFields defaults to null.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

data class FacebookLoginBody(
    @Json(name = "facebook_signup") val emailLogin: FacebookEmailLoginBody,
    @Json(name = "app") val appName: String?,
    @Json(name = "app_version") val appVersion: String?,
    @Json(name = "container_id") val containerId: String,
    @Json(name = "groups") val groups: List<String>?,
    @Json(name = "custom_fields") val customFields: CustomFieldsBody? = null
)
