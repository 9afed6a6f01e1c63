/*
 * Eight nullable editor feature flags are read from JSON by Moshi. A flag missing from the payload
 * becomes null rather than false, so callers must choose their own default.
 */
package com.wellaro.auth.model.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthEditorFeaturesPojo(
        @Json(name = "plagiarismDisabled")
        val plagiarismDisabled: Boolean?,

        @Json(name = "scoreDisabled")
        val scoreDisabled: Boolean?,

        @Json(name = "quickReplacement")
        val quickReplacement: Boolean?,

        @Json(name = "fullCards")
        val fullCards: Boolean?,

        @Json(name = "proofit")
        val proofit: Boolean?,

        @Json(name = "msWordEnabled")
        val msWordEnabled: Boolean?,

        @Json(name = "msOutlookEnabled")
        val msOutlookEnabled: Boolean?,

        @Json(name = "docsDisabled")
        val docsDisabled: Boolean?
)
