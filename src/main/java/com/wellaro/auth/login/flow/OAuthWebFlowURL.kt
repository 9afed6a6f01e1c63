package com.wellaro.auth.login.flow

import endpoint.ServerType
import util.baseUrlFor

/**
 * The web sign-in page of the unified OAuth login, per environment.
 */
object OAuthWebFlowURL {
    private const val LOGIN_PATH = "signin"

    enum class Url(override val link: String, override val server: ServerType) : endpoint.UrlProvider {
        PROD("https://www.writing-app.example", ServerType.PROD),
        TEST("https://www.test-env.example", ServerType.TEST),
        QA("https://www.qa-env.example", ServerType.QA),
    }

    fun getLoginURL(server: ServerType): String =
        baseUrlFor(Url.values(), server).trimEnd('/') + "/" + LOGIN_PATH
}
