package com.wellaro.sdk

import org.json.JSONObject

/**
 * The signed-in account as the SDK shows it.
 */
interface WellaroAccount {
    fun isRegistered(): Boolean

    fun isPremium(): Boolean

    fun dump(): JSONObject
}
