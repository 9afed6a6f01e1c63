package com.wellaro.sdk.login

import android.content.Intent

/** Sign-in with a Google account, as the login screen drives it. */
interface GoogleLogin {
    /** Registers for the sign-in result; called while the screen is created. */
    fun register()

    /** Hands over the data of a sign-in that finished with RESULT_OK. */
    fun registerFinished(data: Intent)

    /** Starts the sign-in with the account already chosen, if any. */
    fun performSignIn()

    /** Opens Google's account picker. */
    fun launch()
}
