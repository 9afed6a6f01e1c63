package com.wellaro.auth.model.pojo

import com.squareup.moshi.Json

/**
 * With no use-site target, Kotlin puts @Json on the constructor parameter, not the field.
 */
data class ResetPasswordPojo(
    @Json(name = "ok") val isSucceed: Boolean
)
