/*
 * Filters an upstream UserInfo flow, passing on only users whose isAnonymous flag is false;
 * anonymous values are dropped silently.
 */
package app.account.transform

import com.wellaro.auth.user.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoggedInUserFlow(private val upstream: Flow<UserInfo>) : Flow<UserInfo> {

    override suspend fun collect(collector: FlowCollector<UserInfo>) {
        upstream.collect {
            if (!it.isAnonymous) {
                collector.emit(it)
            }
        }
    }
}
