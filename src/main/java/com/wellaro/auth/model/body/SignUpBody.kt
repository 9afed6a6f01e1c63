/*
 * Sign-up form of the login body, adding an optional custom fields object.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

data class SignUpBody(
        @Json(name = "email_signup") val emailSignUp: EmailSignUpBody,
        @Json(name = "app") val appName: String?,
        @Json(name = "app_version") val appVersion: String?,
        @Json(name = "container_id") val containerId: String,
        @Json(name = "groups") val groups: List<String>?,
        @Json(name = "custom_fields") val customFields: CustomFieldsBody? = null
)
