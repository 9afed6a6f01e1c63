package com.wellaro.auth.model.body

import fo.p_2

/**
 * Data-class toString includes the password, so keep instances out of logs.
 */
public data class EmailLoginBody(
    @p_2(name = "email") val email: String,
    @p_2(name = "password") val password: String
)
