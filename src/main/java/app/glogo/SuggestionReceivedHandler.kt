/*
 * Turns one suggestions result into the logo's badge state after clearing any previous badges. A
 * free count wins when it is positive and differs from the premium count; otherwise a premium
 * count shows only while upgrade visibility is 0. With neither, a hidden alert can reveal the
 * upsell divider for long text when the prompt was not dismissed or shown recently.
 */
package app.glogo

import android.view.View
import com.wellaro.service.topbar.glogo.GLogoBadgeView
import app.billing.DismissTimeFlow
import app.billing.SubscriptionPremiumPromptStore
import kotlin.jvm.internal.Ref
import com.wellaro.infra.ext.logI
import com.wellaro.sdk.WellaroSuggestions
import com.wellaro.tracking.gnar.manager.GnarEventKey
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

internal class SuggestionReceivedHandler(
    private val manager: GLogoPresenter,
    private val suggestions: WellaroSuggestions
) {
    suspend fun handle() {
        val freeAlerts = suggestions.suggestions.size
        val premiumAlerts = suggestions.premiumAlertsCount
        manager.logoView?.hideBadges()
        manager.logI("Displaying alerts count, free $freeAlerts, premium $premiumAlerts")
        // Example: free 3, premium 1 shows 3; free 3, premium 3 falls to the premium branch.
        if (freeAlerts > 0 && freeAlerts != premiumAlerts) {
            manager.logoView?.setAlertCount(freeAlerts)
        } else if (premiumAlerts > 0) {
            if (manager.upgradeVisibilityUseCase.upgradeVisibility.value == 0) {
                manager.logoView?.setPremiumAlertCount(premiumAlerts)
                manager.gnarTracker.incrementCounter(GnarEventKey.PREMIUM_BADGE_SHOW_COUNT)
            }
        } else if (suggestions.hasHiddenAlert) {
            // Only for long texts, when the premium prompt was not dismissed within the last day
            val shouldShowUpsell = manager.inputHelper.getCurrentText()?.length?.let { it > 50 } ?: false &&
                    run {
                        val savedPrefs = DismissTimeFlow(
                            manager.subscriptionDataStore.get(SubscriptionPremiumPromptStore.DISMISS_TIME_KEY)
                        ).first()
                        // Negative stored times are clamped to 0; toDays truncates, so 30 hours
                        // elapsed gives 1 and passes, 23 hours gives 0.
                        val daysElapsed = TimeUnit.MILLISECONDS.toDays(manager.timeProvider.currentTimeMillis() - savedPrefs.coerceAtLeast(0L))
                        daysElapsed >= 1
                    } && run {
                        // The presenter writes its answer into the ref; an untouched ref stays
                        // false.
                        Ref.BooleanRef().also { manager.premiumPromptNotDisplayedRecently(it) }.element
                    }
            if (shouldShowUpsell && manager.upgradeVisibilityUseCase.upgradeVisibility.value == 0) {
                manager.logoView?.let { (it.binding.firstView as GLogoBadgeView).binding.dividerView.visibility = View.VISIBLE }
            }
        }

        // Counts positive free or premium alerts even when the premium badge was suppressed by
        // upgrade visibility.
        if (freeAlerts > 0 || premiumAlerts > 0) {
            manager.suggestionHealthMonitor.onAlertDisplayed()
        }
    }
}
