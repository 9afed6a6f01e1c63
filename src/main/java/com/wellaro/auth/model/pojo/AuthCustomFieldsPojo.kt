/*
 * Moshi maps a JSON object's custom fields onto this class. Every property is nullable, so a
 * missing or null key yields null, and two JSON keys differ in spelling from their property names.
 */
package com.wellaro.auth.model.pojo

import com.squareup.moshi.Json

data class AuthCustomFieldsPojo(
        @Json(name = "data-regulation")
        val dataRegulation: Boolean?,

        @Json(name = "registrationIpHash")
        val registrationIpHash: String?,

        @Json(name = "registrationIp")
        val registrationIp: String?,

        @Json(name = "frontend_ipmHoldBack")
        val frontendIpmHoldBack: Boolean?
)
