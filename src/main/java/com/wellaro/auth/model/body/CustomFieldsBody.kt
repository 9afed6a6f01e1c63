package com.wellaro.auth.model.body

import fo.p_2

/**
 * ipmHoldBack defaults to null, so callers may pass only the marketing flag.
 */
public data class CustomFieldsBody(
    @p_2(name = "disableMarketingEmails") val isMarketingEmailsDisabled: Boolean,
    @p_2(name = "ipmHoldBack") val isIpmHoldBackGroupPresent: Boolean? = null
)
