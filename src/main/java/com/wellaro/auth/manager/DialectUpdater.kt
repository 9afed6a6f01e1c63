/*
 * Contract for filling in a user's missing dialect during auth.
 */
package com.wellaro.auth.manager

import com.wellaro.auth.user.UserInfo

public interface DialectUpdater {

    public suspend fun setDialectIfEmpty(userInfo: UserInfo)
}
