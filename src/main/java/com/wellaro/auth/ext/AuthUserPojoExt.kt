/*
 * Converts an AuthUserPojo into a UserInfo stamped with the current time, replacing null fields
 * with defaults: empty strings for type and names, false for isTest, and true for anonymous.
 */
package com.wellaro.auth.ext

import com.wellaro.auth.AuthData
import com.wellaro.auth.model.pojo.AuthUserPojo
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.utils.PiiString

fun AuthUserPojo.toUserInfo(authData: AuthData = AuthData("", "", ""), source: UserInfo.Source) =
        UserInfo(
                false,
                authData,
                id,
                type ?: "",
                PiiString(firstName?.pii.orEmpty()),
                PiiString(name?.pii.orEmpty()),
                PiiString(email?.pii.orEmpty()),
                isTest ?: false,
                anonymous ?: true,
                false,
                "",
                source,
                System.currentTimeMillis())
