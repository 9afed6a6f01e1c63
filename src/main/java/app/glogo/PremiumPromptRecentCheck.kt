package app.glogo

import app.billing.DisplayTimeFlow
import app.billing.SubscriptionPremiumPromptStore
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

// Allows the premium prompt only when at least a whole day has passed since it was last shown
internal suspend fun GLogoPresenter.premiumPromptNotDisplayedRecently(canShowPremiumPrompt: Ref.BooleanRef) {
    val flow = DisplayTimeFlow(subscriptionDataStore[SubscriptionPremiumPromptStore.DISPLAY_TIME_KEY])
    // A negative stored time counts as zero, so the difference becomes the full current time.
    val savedTime = flow.first().let { if (it < 0) 0L else it }
    val lastDisplayTime = timeProvider.currentTimeMillis()
    // convert truncates, so 86,399,999 ms gives 0 days and 86,400,000 gives 1; a current time
    // before the saved time gives false.
    canShowPremiumPrompt.element = TimeUnit.DAYS.convert(lastDisplayTime - savedTime, TimeUnit.MILLISECONDS) >= 1
}
