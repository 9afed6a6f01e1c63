package com.wellaro.auth.model.body

import fo.p_2

/**
 * group is non-null, so this body cannot be built without one.
 */
public data class AddUserToGroupBody(@p_2(name = "disableMarketingEmails") val group: String)
