/*
 * Serves the supplied UserInfo flow unchanged as userInfoFlow, and keeps userEmail and isLoggedIn
 * as plain mutable fields starting at null and false.
 */
package com.wellaro.auth.manager

import com.wellaro.auth.user.UserInfo
import kotlinx.coroutines.flow.Flow

class DefaultUserInfoProvider(
    private val userInfoSourceFlow: Flow<UserInfo>,
) : UserInfoProvider {
    override val userInfoFlow: Flow<UserInfo>
        get() = userInfoSourceFlow

    override var userEmail: String? = null

    override var isLoggedIn = false
}
