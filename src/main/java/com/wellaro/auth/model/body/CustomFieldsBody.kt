/*
 * JSON body of custom user fields; ipmHoldBack is optional and defaults to null.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

public data class CustomFieldsBody(
    @Json(name = "disableMarketingEmails") val isMarketingEmailsDisabled: Boolean,
    @Json(name = "ipmHoldBack") val isIpmHoldBackGroupPresent: Boolean? = null
)
