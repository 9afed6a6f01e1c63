package com.wellaro.auth.user

import com.wellaro.auth.AuthData
import com.wellaro.infra.utils.PiiString

/**
 * The locally stored user of the older auth stack.
 */
interface UserRepository {
    val authData: AuthData?
    val email: PiiString
    val firstName: PiiString
    val id: Long
    val dialect: String
    val userId: String?
    val lastOperationWasLogout: Boolean
    val lastSaveTime: Long
    val name: PiiString
    val type: String
    val userInfo: UserInfo?
    val wasPreviouslyPremium: Boolean
    val isAnonymous: Boolean
    val isSkip: Boolean
    val isTest: Boolean

    fun clear()
    fun onPremiumSignIn()
    fun refreshDialect(dialect: String)
    fun storeUserInfo(userInfo: UserInfo)
}
