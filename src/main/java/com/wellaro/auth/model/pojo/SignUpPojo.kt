package com.wellaro.auth.model.pojo

import fo.p_2

/**
 * Both user and action are nullable, so either may be absent.
 */
data class SignUpPojo(
    @field:p_2(name = "user") val user: AuthUserPojo?,
    @field:p_2(name = "action") val action: String?
)
