/*
 * Wraps a UserInfo flow so that collectors get only the values whose source counts as login or
 * signup. Each collect wraps the given collector in a filtering collector and collects the
 * upstream through it, so all other values are dropped.
 */
package app.login

import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.isLoginOrSignup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthFilteringCollector<T : UserInfo>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value.source.isLoginOrSignup()) {
            downstream.emit(value)
        }
    }
}

class UserInfoFlow(private val upstream: Flow<UserInfo>) : Flow<UserInfo> {
    override suspend fun collect(collector: FlowCollector<UserInfo>) {
        upstream.collect(AuthFilteringCollector(collector))
    }

}
