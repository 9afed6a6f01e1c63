package com.wellaro.sdk.login

import com.facebook.login.LoginManager

class LoginModule {
    companion object {
        fun providesLoginManager(): LoginManager = LoginManager.getInstance()
    }
}
