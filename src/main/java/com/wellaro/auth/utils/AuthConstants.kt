package com.wellaro.auth.utils

import endpoint.ServerType
import environment.EnvironmentProvider

/**
 * The Origin header the auth back end expects from this client, per environment.
 */
object AuthConstants {
    private const val ORIGIN_PROD = "https://mobile-android.client.example"
    private const val ORIGIN_TEST = "https://mobile-android.test-env.example"
    private const val ORIGIN_QA = "https://mobile-android.qa-env.example"

    fun getOriginURL(server: ServerType): String = when (server) {
        ServerType.PROD -> ORIGIN_PROD
        ServerType.TEST -> ORIGIN_TEST
        ServerType.QA -> ORIGIN_QA
        ServerType.LOCAL -> EnvironmentProvider.localBaseUrl.trimEnd('/')
    }
}
