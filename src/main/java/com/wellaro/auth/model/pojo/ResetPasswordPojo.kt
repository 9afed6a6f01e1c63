package com.wellaro.auth.model.pojo

import fo.p_2

/**
 * With no use-site target, Kotlin puts p_2 on the constructor parameter, not the field.
 */
data class ResetPasswordPojo(
    @p_2(name = "ok") val isSucceed: Boolean
)
