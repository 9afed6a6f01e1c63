/*
 * Read-only view of a UserInfo that reports registration and premium status.
 */
package com.wellaro.sdk.lib

import com.wellaro.auth.user.UserInfo
import com.wellaro.sdk.WellaroAccount
import org.json.JSONObject

internal class WellaroAccountImpl(val userInfo: UserInfo) : WellaroAccount {
    override fun isRegistered(): Boolean {
        return!userInfo.isAnonymous
    }

    override fun isPremium(): Boolean {
        return userInfo.isPremium
    }

    override fun dump(): JSONObject {
        // An anonymous non-premium user dumps as {"isRegistered":false,"isPremium":false}.
        return JSONObject().put("isRegistered", isRegistered()).put("isPremium", isPremium())
    }
}
