package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import com.wellaro.auth.login.WebFlowURL
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Opens the privacy policy page in Custom Tabs.
 */
internal class PrivacyPolicyFlow : RedirectFlow {
    override fun redirect(): Flow<AuthEvent> =
        flowOf(AuthEvent.LaunchCustomTabs(WebFlowURL.PRIVACY_URL.toHttpUrl()))
}
