package com.wellaro.auth

import kotlinx.serialization.Serializable

// Authentication data including grauth, csrf and tdi tokens
@Serializable
data class AuthData (
        val grauth: String,
        val csrf: String,
        val tdi: String
)
