/*
 * Each call asks the account view model to update its subscription.
 */
package app.account.transform

import com.wellaro.auth.user.UserInfo
import com.wellaro.host.account.AccountViewModel

suspend fun UserInfoChangedJob(it: UserInfo?, accountViewModel: AccountViewModel) {
    accountViewModel.updateSubscription()
}
