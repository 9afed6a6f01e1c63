package com.wellaro.sdk.login

/** Signs the user out of the Google account used to sign in, when the app account logs out. */
interface GoogleLogout {
    fun logout()
}
