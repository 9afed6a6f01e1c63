package com.wellaro.sdk.login

import android.app.Activity

/** Sign-in with a Facebook account, as the login screen drives it. */
interface FacebookLogin {
    /** Opens Facebook's login from [activity]. */
    fun launch(activity: Activity)
}
