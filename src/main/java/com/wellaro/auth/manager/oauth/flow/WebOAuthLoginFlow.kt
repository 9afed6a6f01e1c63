/*
 * Builds the browser URL that starts an OAuth authorization-code login. getUrl gets a code
 * challenge and a state token from AuthTokenGenerator. It appends them, with the client id, scope,
 * redirect URI and response settings, to the server's login URL. ManagedMode then rewrites the URI
 * when the device is enrolled.
 */
package com.wellaro.auth.manager.oauth.flow

import android.net.Uri
import com.wellaro.auth.login.flow.BaseRedirectFlow
import com.wellaro.auth.login.flow.OAuthWebFlowURL
import com.wellaro.auth.manager.oauth.AuthTokenGenerator
import com.wellaro.infra.ext.toUrl
import com.wellaro.infra.managedmode.ManagedMode
import com.wellaro.infra.manager.ConfigurationManager
import com.wellaro.infra.unified.ClientDataProvider
import okhttp3.HttpUrl

internal class WebOAuthLoginFlow(
    private val tokenGenerator: AuthTokenGenerator,
    private val configurationManager: ConfigurationManager,
    private val clientDataProvider: ClientDataProvider,
    private val managedMode: ManagedMode
) : BaseRedirectFlow() {

    override suspend fun getUrl(): HttpUrl? {
        // When the exchange token has no code challenge, getUrl returns null and no URL is built.
        // The state token is generated only after this check passes.
        val codeChallenge = tokenGenerator.generateExchangeToken().codeChallenge ?: return null
        val stateToken = tokenGenerator.generateStateToken()
        val loginURL = OAuthWebFlowURL.getLoginURL(configurationManager.server.value)

        val uri = Uri.parse(loginURL).buildUpon()
            .appendQueryParameter(QUERY_CLIENT_ID, clientDataProvider.authClientId())
            .appendQueryParameter(QUERY_CODE_CHALLENGE, codeChallenge)
            .appendQueryParameter(QUERY_SCOPE, SCOPES_PARAM)
            .appendQueryParameter(QUERY_REDIRECT_URI, clientDataProvider.authRedirectUrl())
            .appendQueryParameter(QUERY_RESPONSE_MODE, RESPONSE_MODE_PARAM)
            .appendQueryParameter(QUERY_STATE, stateToken)
            .appendQueryParameter(QUERY_RESPONSE_TYPE, RESPONSE_TYPE_PARAM)
            .build()
            .let { uri -> if (managedMode.isEnrolled()) managedMode.buildUnifiedLoginUrl(uri) else uri }
        return uri.toUrl()
    }

    /**
     * Five of the query keys are public, while code_challenge and state stay private to this
     * class.
     */
    companion object {
        const val QUERY_CLIENT_ID = "client_id"
        const val QUERY_REDIRECT_URI = "redirect_uri"
        const val QUERY_RESPONSE_TYPE = "response_type"
        const val QUERY_RESPONSE_MODE = "response_mode"
        const val QUERY_SCOPE = "scope"

        private const val QUERY_CODE_CHALLENGE = "code_challenge"
        private const val QUERY_STATE = "state"

        /**
         * With response_type=code and response_mode=query, the authorization code is requested
         * back as query parameters on redirect_uri.
         */
        const val RESPONSE_TYPE_PARAM = "code"
        const val RESPONSE_MODE_PARAM = "query"
        const val SCOPES_PARAM = "wellaro.capi.all"
    }
}
