/*
 * Moshi request body that wraps a GoogleEmailSignUpBody under "google_signup". Callers need to
 * supply only that body and containerId. The app name defaults to "mobile-android", the groups to
 * "mobile-app" and "mobile-android", and the app version is read from AppBuildInfo each time an
 * instance is built.
 */
package com.wellaro.auth.model.body

import buildinfo.AppBuildInfo
import com.squareup.moshi.Json

data class GoogleSignUpBody(
        @Json(name = "google_signup") val signUpBody: GoogleEmailSignUpBody,
        @Json(name = "app") val appName: String = "mobile-android",
        @Json(name = "app_version") val appVersion: String = AppBuildInfo.versionName,
        @Json(name = "container_id") val containerId: String,
        @Json(name = "groups") val groups: List<String> = listOf("mobile-app", "mobile-android"),
        @Json(name = "custom_fields") val customFields: CustomFieldsBody? = null
)
