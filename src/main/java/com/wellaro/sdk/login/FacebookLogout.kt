package com.wellaro.sdk.login

/** Signs the user out of the Facebook session used to sign in, when the app account logs out. */
interface FacebookLogout {
    fun logout()
}
