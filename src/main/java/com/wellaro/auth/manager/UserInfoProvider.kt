package com.wellaro.auth.manager

import com.wellaro.auth.user.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * getUserInfo suspends until userInfoFlow emits, and throws NoSuchElementException if the flow
 * completes empty. Each helper reads the user again.
 */
interface UserInfoProvider {
    /**
     * Returns [UserInfo] flow.
     */
    val userInfoFlow: Flow<UserInfo>

    /** The e-mail address the user gave during the assistant's onboarding, null before. */
    var userEmail: String?

    /** Set by the assistant's onboarding while it asks for the legal info of a signed-in user. */
    var isLoggedIn: Boolean

    /**
     * Returns the first [UserInfo] emitted by the [userInfoFlow].
     */
    suspend fun getUserInfo(): UserInfo = userInfoFlow.first()

    /**
     * Returns whether the user provided by current user provider is valid
     * and is anonymous.
     */
    suspend fun isAnonymous(): Boolean {
        val userInfo = getUserInfo()
        // An invalid user is never reported as anonymous, even if flagged so.
        return userInfo.isValid && userInfo.isAnonymous
    }

    /**
     * Returns whether the user provided by current user provider is logged in.
     */
    suspend fun isLoggedIn(): Boolean {
        return getUserInfo().isLoggedIn()
    }

    /**
     * Returns whether the user provided by current user provider is logged in or
     * anonymous.
     */
    suspend fun isLoggedInOrAnonymous(): Boolean {
        // Both logged-in and anonymous users pass, as long as they are valid.
        return getUserInfo().isValid
    }

    /**
     * Returns whether the user provided by current user provider is premium.
     */
    @Deprecated("Not for use in production code.")
    suspend fun isPremium(): Boolean = getUserInfo().isPremium
}
