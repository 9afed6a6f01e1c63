/*
 * Holds premium status and optional user info; the text form shows only whether user info arrived.
 */
package com.wellaro.sdk.globalstate.models

import com.wellaro.auth.user.UserInfo

data class UserState(
    val isPremium : Boolean = false,
    val userInfo : UserInfo? = null
) {
    override fun toString(): String =
        "UserState(isPremium=$isPremium, userInfoReceived=${userInfo != null})"
}
