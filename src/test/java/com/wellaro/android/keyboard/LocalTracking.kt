package com.wellaro.android.keyboard

import com.wellaro.stubs.tracking.TrackingServer
import endpoint.ServerType
import environment.EnvironmentProvider
import javax.net.ssl.HttpsURLConnection
import org.junit.rules.ExternalResource

/** For one test, the legacy screens' events (over HTTPS, on the LOCAL environment) go to a local tracking server. */
class LocalTracking : ExternalResource() {
    private val tracking = TrackingServer(tls = true)
    private val defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    override fun before() {
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = tracking.baseUrl + "/"
        HttpsURLConnection.setDefaultSSLSocketFactory(tracking.clientSocketFactory)
    }

    override fun after() {
        tracking.close()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory)
        EnvironmentProvider.environment.value = ServerType.PROD
    }
}
