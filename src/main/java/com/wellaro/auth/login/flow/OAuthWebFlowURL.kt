package com.wellaro.auth.login.flow

import app.product.ProductConfig
import com.wellaro.auth.login.WebFlowURL
import endpoint.ServerType
import environment.EnvironmentProvider
import environment.currentEnvironment

/**
 * The web sign-in page of the unified OAuth login, on the web app of the given environment (or on
 * the local back end when the environment setting is LOCAL).
 */
object OAuthWebFlowURL {
    private const val LOGIN_PATH = "signin"

    fun getLoginURL(server: ProductConfig.Environment2): String {
        val base = if (currentEnvironment == ServerType.LOCAL) {
            EnvironmentProvider.localBaseUrl
        } else {
            WebFlowURL.WellaroUrl.getBaseUrl(server)
        }
        return base.trimEnd('/') + "/" + LOGIN_PATH
    }
}
