package com.wellaro.auth.manager

import fo.p_2

/**
 * All three values are non-null strings, each with an explicit name annotation.
 */
data class AuthData(
    @p_2(name = "grauth")
    val grauth: String,
    @p_2(name = "csrf")
    val csrf: String,
    @p_2(name = "tdi")
    val tdi: String
)
