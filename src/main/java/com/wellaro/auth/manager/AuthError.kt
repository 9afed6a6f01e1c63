/*
 * Closed set of authentication failure kinds, so a when over AuthError can cover every case
 * without an else branch.
 */
package com.wellaro.auth.manager

import com.wellaro.auth.user.UserInfo

sealed class AuthError {
    object Canceled : AuthError()
    object Timeout : AuthError()
    /**
     * Records the failing UserInfo.Source; userInfoPresent is false unless given.
     */
    data class ApiError(val statusCode: Int?, val message: String?, val source: UserInfo.Source, val userInfoPresent: Boolean = false) : AuthError()
    object NetworkError : AuthError()
    data class Internal(val message: String?) : AuthError()
    data class JsonErrorResponse(val statusCode: Int?, val errorMessage: String, val source: UserInfo.Source) : AuthError()

    object StoredUserInfoMissing : AuthError()
}
