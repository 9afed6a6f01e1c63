package com.wellaro.auth.login.flow.sdk

/**
 * Where the web autologin forwards the user once signed in.
 */
enum class SdkAutologinFlows(val value: String) {
    ACCOUNT("account"),
    PREMIUM("premium"),
}
