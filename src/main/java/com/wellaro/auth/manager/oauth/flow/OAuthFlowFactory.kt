/*
 * Routes flow type strings to OAuth flow objects: "oauth_flow" callback data goes to
 * UnifiedOAuthLoginFlow, and "login_flow" or "signup_flow" redirects go to WebOAuthLoginFlow. Any
 * other string falls through to BaseAuthFlowFactory.
 */
package com.wellaro.auth.manager.oauth.flow

import com.wellaro.auth.login.flow.BaseAuthFlowFactory
import com.wellaro.auth.login.flow.DataProcessingFlow
import com.wellaro.auth.login.flow.RedirectFlow
import com.wellaro.auth.manager.LoginManager
import javax.inject.Provider

internal class OAuthFlowFactory(
    private val webOAuthLoginFlow: Provider<WebOAuthLoginFlow>,
    private val unifiedOAuthFlow: Provider<UnifiedOAuthLoginFlow>,
    loginManager: LoginManager
) : BaseAuthFlowFactory(loginManager) {

    override fun createDataProcessingFlow(flowType: String): DataProcessingFlow = when (flowType) {
        "oauth_flow" -> unifiedOAuthFlow.get()
        else -> super.createDataProcessingFlow(flowType)
    }

    /**
     * Both strings return the same redirect flow, and its getUrl takes no flow type, so login and
     * signup start from the same URL.
     */
    override fun createRedirectFlow(flowType: String): RedirectFlow = when (flowType) {
        "login_flow", "signup_flow" -> webOAuthLoginFlow.get()
        else -> super.createRedirectFlow(flowType)
    }
}
