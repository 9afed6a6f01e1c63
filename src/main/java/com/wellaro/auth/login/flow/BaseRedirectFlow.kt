package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import com.wellaro.infra.ext.logD
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import uv.t_2

internal abstract class BaseRedirectFlow : RedirectFlow {

    abstract fun getUrl(): t_2?

    open fun getPostRedirectEvents(): Array<AuthEvent> = arrayOf()

    /**
     * A null URL yields no events; otherwise the custom tab launch always comes before the
     * post-redirect events.
     */
    override fun redirect(): Flow<AuthEvent> {
        val uri = getUrl()
        return if (uri != null) {
            logD("Initial URI obtained -> launch custom tab url=$uri")
            val list = buildList {
                add(AuthEvent.LaunchCustomTabs(uri))
                addAll(getPostRedirectEvents())
            }
            list.asFlow()
        } else {
            emptyFlow()
        }
    }
}
