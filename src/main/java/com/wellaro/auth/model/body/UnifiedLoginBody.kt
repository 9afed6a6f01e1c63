/*
 * Login-style JSON body whose email login part is a JSONObject that starts empty.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json
import org.json.JSONObject

data class UnifiedLoginBody(
        @Json(name = "app") val appName: String?,
        @Json(name = "app_version") val appVersion: String?,
        @Json(name = "container_id") val containerId: String,
        @Json(name = "groups") val groups: List<String>?
) {
    @Json(name = "email_login")
    var emailLogin: JSONObject = JSONObject("{}")
        /**
         * Only code in this class can replace it; others can only read it.
         */
        private set
}
