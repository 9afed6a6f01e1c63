/*
 * Builds a redirect from a URL that the subclass supplies: it emits a custom tab launch event,
 * followed by any extra events the subclass adds.
 */
package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import com.wellaro.infra.ext.logD
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import okhttp3.HttpUrl

internal abstract class BaseRedirectFlow : RedirectFlow {

    abstract suspend fun getUrl(): HttpUrl?

    open fun getPostRedirectEvents(): Array<AuthEvent> = arrayOf()

    override fun redirect(): Flow<AuthEvent> = flow {
        val uri = getUrl()
        // A null URL yields an empty flow, so no tab opens and no post-redirect events are
        // emitted.
        if (uri != null) {
            logD("Initial URI obtained -> launch custom tab url=$uri")
            val list = buildList {
                add(AuthEvent.LaunchCustomTabs(uri))
                addAll(getPostRedirectEvents())
            }
            emitAll(list.asFlow())
        }
    }
}
