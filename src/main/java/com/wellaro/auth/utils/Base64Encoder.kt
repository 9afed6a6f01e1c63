package com.wellaro.auth.utils

import android.util.Base64

/**
 * URL-safe Base64 of a string's UTF-8 bytes, without wrapping; null when encoding fails.
 */
class Base64Encoder {
    fun encode(value: String): String? = runCatching {
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)
    }.getOrNull()
}
