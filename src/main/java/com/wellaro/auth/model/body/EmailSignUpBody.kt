package com.wellaro.auth.model.body

import fo.p_2

/**
 * name is nullable, so sign-up can be sent without one.
 */
public data class EmailSignUpBody(
    @p_2(name = "email") val email: String,
    @p_2(name = "password") val password: String,
    @p_2(name = "name") val name: String?
)
