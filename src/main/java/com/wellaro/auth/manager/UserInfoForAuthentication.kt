/*
 * Two users count as the same for authentication when both id and isAnonymous match; isValid is
 * ignored.
 */
package com.wellaro.auth.manager

/**
 * Provides only [id], [isAnonymous] and [isValid].
 */
interface UserInfoForAuthentication {
    val id: Long
    val isAnonymous: Boolean
    val isValid: Boolean

    fun isAuthenticationEqual(other: UserInfoForAuthentication): Boolean {
        return id == other.id && isAnonymous == other.isAnonymous
    }
}
