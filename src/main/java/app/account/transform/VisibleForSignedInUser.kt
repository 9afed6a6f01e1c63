/*
 * Turns each user value from the flow into a view visibility code that is sent to the collector.
 */
package app.account.transform

import android.view.View.GONE
import android.view.View.VISIBLE
import com.wellaro.auth.user.UserInfo
import com.wellaro.host.account.AccountViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun Flow<UserInfo?>.emitVisibleForSignedInUser(collector:FlowCollector<Int>,accountViewModel: AccountViewModel) {
    // A null user makes the safe call give null, which is not false, so a missing user also emits
    // GONE.
    this.collect {
        // Visible only for a signed-in, non-anonymous user
        collector.emit(
            if(it?.isAnonymous != false)
                GONE
            else
                VISIBLE
        )

    }
}
