package com.wellaro.infra.unified

import android.content.Context
import com.wellaro.auth.R

/**
 * This app as a client of the auth and checking servers: the OAuth client id the login URLs of the
 * code name ("mobile-android"), the redirect to the scheme the login activity answers (host
 * "oauth"), and the client name and kind the tracking events carry ("androidApp", "keyboard").
 */
class AppClientDataProvider(private val context: Context) : ClientDataProvider {
    override fun authClientId(): String = "mobile-android"

    override fun authRedirectUrl(): String = authRedirectScheme() + "://oauth"

    override fun authRedirectScheme(): String = context.getString(R.string.gr_login_protocol_scheme)

    override fun capiClientName(): String = "androidApp"

    override fun capiClientSubType(): ClientDataProvider.ClientSubType = ClientDataProvider.ClientSubType("keyboard")
}
