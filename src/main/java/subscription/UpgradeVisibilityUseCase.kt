/*
 * Derives a View visibility for an upgrade entry from three inputs: premium status, sign-in status
 * and subscription eligibility. A small custom Flow wrapper maps subscription info and user info
 * each to a Boolean. Each Boolean flow becomes an eagerly started StateFlow seeded with false and
 * is then combined with the eligibility flow. The result is itself an eager StateFlow in the
 * caller's scope, starting at View.GONE. It has a value before any input arrives and collects
 * until that scope is cancelled.
 */
package subscription

import android.view.View

import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.ext.logD
import com.wellaro.service.subscription.data.SubscriptionInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class UpgradeVisibilityUseCase(scope: CoroutineScope,  authManager: AuthManager, val subscriptionInfoRepository: SubscriptionInfoRepository) {
    val upgradeVisibility = combine(
        PremiumStateFlowMapper(subscriptionInfoRepository.subscriptionInfoFlow)
            .stateIn(scope, SharingStarted.Eagerly, false),
        LoggedInStateFlowMapper(authManager.userInfoFlow).stateIn(scope, SharingStarted.Eagerly, false),
        subscriptionInfoRepository.eligibilityFlow,
    ) { isPremium, isLoggedIn, subscriptionEligibility ->
        logD("isPremium=$isPremium isLoggedIn=$isLoggedIn subscriptionEligibility=$subscriptionEligibility")
        // Premium or signed-out users always get GONE, and otherwise eligibility decides. For
        // example, logged in, not premium and eligible gives VISIBLE.
        return@combine when {
            isPremium || !isLoggedIn -> View.GONE

            subscriptionEligibility.eligible -> View.VISIBLE
            else -> View.GONE
        }
    }.stateIn(scope, SharingStarted.Eagerly, View.GONE)

    private class LoggedInStateFlowMapper(private val upstream: Flow<UserInfo?>): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(LoggedInStateFlowCollector(collector))
        }

        private class LoggedInStateFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<UserInfo?> {
            override suspend fun emit(value: UserInfo?) {
                // A null user and an anonymous user both count as logged out.
                collector.emit(value != null && !value.isAnonymous)
            }
        }
    }

    private class PremiumStateFlowMapper(private val upstream: Flow<SubscriptionInfo?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(PremiumStateFlowCollector(collector))
        }

        private class PremiumStateFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<SubscriptionInfo?> {
            override suspend fun emit(value: SubscriptionInfo?) {
                // Missing subscription info counts as not premium.
                collector.emit(value != null && value.isPremium)
            }
        }
    }
}
