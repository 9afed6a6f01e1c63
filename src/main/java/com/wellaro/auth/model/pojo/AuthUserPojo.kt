/*
 * Holds a user record decoded by Moshi. Each JSON key maps onto one property through @field:Json,
 * which places the annotation on the backing field. Every property except id is nullable, so an
 * absent key comes through as null. Dates stay as unparsed strings. Nested objects decode into the
 * custom-field and editor-feature types.
 */
package com.wellaro.auth.model.pojo

import com.wellaro.infra.utils.PiiString
import com.squareup.moshi.Json

/**
 * settings is typed Any?, so Moshi's standard adapter yields maps, lists, strings, booleans or
 * Doubles and callers must cast. The flags are Boolean? rather than Boolean, so a missing key is
 * null, not false.
 */
data class AuthUserPojo(
    @field:Json(name = "id") val id: Long,
    @field:Json(name = "type") val type: String?,
    @field:Json(name = "firstName") val firstName: PiiString?,
    @field:Json(name = "name") val name: PiiString?,
    @field:Json(name = "email") val email: PiiString?,
    @field:Json(name = "loginType") val loginType: String?,
    @field:Json(name = "subscriptionFree") val subscriptionFree: Boolean?,
    @field:Json(name = "confirmed") val confirmed: Boolean?,
    @field:Json(name = "disabled") val disabled: Boolean?,
    @field:Json(name = "free") val free: Boolean?,
    @field:Json(name = "anonymous") val anonymous: Boolean?,
    @field:Json(name = "freemium") val freemium: Boolean?,
    @field:Json(name = "isTest") val isTest: Boolean?,
    @field:Json(name = "trusted") val trusted: Boolean?,
    @field:Json(name = "groups") val groups: List<String>?,
    @field:Json(name = "settings") val settings: Any?,
    @field:Json(name = "registrationDate") val registrationDate: String?,
    @field:Json(name = "freemiumRegDate") val freemiumRegDate: String?,
    @field:Json(name = "plagiarismOn") val plagiarismOn: Boolean?,
    @field:Json(name = "institutionPlagiarismDisabled") val institutionPlagiarismDisabled: Boolean?,
    @field:Json(name = "institutionScoreDisabled") val institutionScoreDisabled: Boolean?,
    @field:Json(name = "institutionQuickReplacement") val institutionQuickReplacement: Boolean?,
    @field:Json(name = "institutionFullCards") val institutionFullCards: Boolean?,
    @field:Json(name = "institutionProofit") val institutionProofit: Boolean?,
    @field:Json(name = "wellaroEdu") val wellaroEdu: Boolean?,
    @field:Json(name = "institutionAdmin") val institutionAdmin: Boolean?,
    @field:Json(name = "customFields") val customFields: AuthCustomFieldsPojo?,
    @field:Json(name = "editorFeatures") val editorFeatures: AuthEditorFeaturesPojo?
)
