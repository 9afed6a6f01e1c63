package com.wellaro.auth.manager

import com.wellaro.auth.user.UserInfo
import kotlinx.coroutines.runBlocking

/**
 * A use case that tracks changes in user authentication state
 * and executes an action when authentication changes.
 */
class AuthChangedUseCase(
    private val userInfoProvider: UserInfoProvider
) {
    /**
     * The starting user is UserInfo.default, so the first check reports a change unless the
     * current user has the same id and anonymity as that default.
     */
    private var lastUser: UserInfoForAuthentication = UserInfo.default as UserInfoForAuthentication

    /**
     * Checks if the user object has changed since the last check.
     * This only checks authentication-related properties: [UserInfo.id] and [UserInfo.isAnonymous].
     */
    fun userChanged(): Boolean {
        // Blocks the calling thread until the provider's flow emits its first user.
        val user = runBlocking { userInfoProvider.getUserInfo() }
        val isSameAuthenticationData = lastUser.isAuthenticationEqual(user)
        return if (isSameAuthenticationData) {
            false
        } else {
            // Updated only on a change, so the next change is measured against this user.
            lastUser = user
            true
        }
    }

    /**
     * Executes [block] in case the user authentication has changed.
     */
    fun whenUserChanges(block: () -> Unit) {
        if (userChanged()) block()
    }
}
