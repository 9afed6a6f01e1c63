package com.wellaro.sdk.login

import com.facebook.login.LoginManager

class FacebookLogoutManager : FacebookLogout {
    override fun logout() {
        LoginManager.getInstance().logOut()
    }
}
