package com.wellaro.auth.model.pojo

import com.wellaro.infra.utils.PiiString
import fo.p_2

/**
 * Every property except id is nullable, so each Boolean has three states: null is distinct from
 * false. firstName, name and email are held as PiiString rather than String. settings is typed
 * Any?, so its shape is not fixed here. registrationDate and freemiumRegDate stay as unparsed
 * String values.
 */
data class AuthUserPojo(
    @field:p_2(name = "id") val id: Long,
    @field:p_2(name = "type") val type: String?,
    @field:p_2(name = "firstName") val firstName: PiiString?,
    @field:p_2(name = "name") val name: PiiString?,
    @field:p_2(name = "email") val email: PiiString?,
    @field:p_2(name = "loginType") val loginType: String?,
    @field:p_2(name = "subscriptionFree") val subscriptionFree: Boolean?,
    @field:p_2(name = "confirmed") val confirmed: Boolean?,
    @field:p_2(name = "disabled") val disabled: Boolean?,
    @field:p_2(name = "free") val free: Boolean?,
    @field:p_2(name = "anonymous") val anonymous: Boolean?,
    @field:p_2(name = "freemium") val freemium: Boolean?,
    @field:p_2(name = "isTest") val isTest: Boolean?,
    @field:p_2(name = "trusted") val trusted: Boolean?,
    @field:p_2(name = "groups") val groups: List<String>?,
    @field:p_2(name = "settings") val settings: Any?,
    @field:p_2(name = "registrationDate") val registrationDate: String?,
    @field:p_2(name = "freemiumRegDate") val freemiumRegDate: String?,
    @field:p_2(name = "plagiarismOn") val plagiarismOn: Boolean?,
    @field:p_2(name = "institutionPlagiarismDisabled") val institutionPlagiarismDisabled: Boolean?,
    @field:p_2(name = "institutionScoreDisabled") val institutionScoreDisabled: Boolean?,
    @field:p_2(name = "institutionQuickReplacement") val institutionQuickReplacement: Boolean?,
    @field:p_2(name = "institutionFullCards") val institutionFullCards: Boolean?,
    @field:p_2(name = "institutionProofit") val institutionProofit: Boolean?,
    @field:p_2(name = "wellaroEdu") val wellaroEdu: Boolean?,
    @field:p_2(name = "institutionAdmin") val institutionAdmin: Boolean?,
    @field:p_2(name = "customFields") val customFields: AuthCustomFieldsPojo?,
    @field:p_2(name = "editorFeatures") val editorFeatures: AuthEditorFeaturesPojo?
)
