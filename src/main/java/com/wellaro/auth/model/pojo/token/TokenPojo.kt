package com.wellaro.auth.model.pojo.token

/**
 * A stored auth token (grauth cookies or OAuth), as the token providers and expiration checks see it.
 */
sealed interface TokenPojo {
    val tdi: String
    val isValid: Boolean
    fun isExpired(currentTime: Long): Boolean
}
