package onboarding

import android.content.Context
import navigation.OnboardingNavigator

/** The onboarding has nothing left to do once the accessibility service is on: it is closed. */
class OnboardingCancelPolicy(private val context: Context, private val onboardingNavigator: OnboardingNavigator) {
    fun checkAndCloseOnboarding() {
        if (isAccessibilityServiceOn(context)) onboardingNavigator.closeOnboarding()
    }
}
