package com.wellaro.widget

import analytics.AmplitudeEvent

/** What the onboarding asks its activity to do. */
sealed interface Event {
    object OpenEmailAddressPicker : Event
}

/** What the onboarding did, for the activity to report. */
sealed interface OnboardingSideEffect {
    class GetStarted(val userState: String) : OnboardingSideEffect

    object ShowAppTour : OnboardingSideEffect

    object OpenPrivacyPolicy : OnboardingSideEffect

    object OpenTermsAndConditions : OnboardingSideEffect
}

/** The onboarding's product-analytics events. */
sealed interface OnboardingEvent : AmplitudeEvent {
    class OpenGetStartedEmailDialog(val userState: String) : OnboardingEvent

    object ShowAppTour : OnboardingEvent

    object OpenPrivacyPolicy : OnboardingEvent

    object OpenTermsAndConditions : OnboardingEvent
}

/** The dialog that asks before the onboarding is closed was shown. */
object ShowCancelConfirmation : AmplitudeEvent
