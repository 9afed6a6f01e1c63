/*
 * Moshi-mapped holder of three strings, each read from a same-named JSON key.
 */
package com.wellaro.auth.manager

import com.squareup.moshi.Json

data class AuthData(
    @Json(name = "grauth")
    val grauth: String,
    @Json(name = "csrf")
    val csrf: String,
    @Json(name = "tdi")
    val tdi: String
)
