/*
 * Function object that returns a UserInfo's auth data, possibly null.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.auth.AuthData
import com.wellaro.auth.user.UserInfo

internal object UserInfoAuthDataSelector : (UserInfo) -> AuthData? {
    override fun invoke(it: UserInfo): AuthData? = it.authData
}
