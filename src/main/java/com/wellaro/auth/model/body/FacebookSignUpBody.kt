package com.wellaro.auth.model.body

import buildinfo.AppBuildInfo
import com.squareup.moshi.Json

/**
 * Defaults tag the request as the Android mobile app. The app version is read from AppBuildInfo each
 * time an instance is built.
 */
data class FacebookSignUpBody(
        @Json(name = "facebook_signup") val emailSignUp: FacebookEmailSignUpBody,
        @Json(name = "app") val appName: String = "mobile-android",
        @Json(name = "app_version") val appVersion: String = AppBuildInfo.versionName,
        @Json(name = "container_id") val containerId: String,
        @Json(name = "groups") val groups: List<String> = listOf("mobile-app", "mobile-android"),
        @Json(name = "custom_fields") val customFields: CustomFieldsBody? = null
)
