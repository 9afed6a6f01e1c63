package com.wellaro.auth

// Authentication data including grauth, csrf and tdi tokens
data class AuthData (
        val grauth: String,
        val csrf: String,
        val tdi: String
)
