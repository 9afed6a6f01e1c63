package pages

/** The onboarding's pages, in their order. */
enum class OnboardingPage { GetStarted, Overlay, Accessibility, Complete }

/** Where the onboarding stands. */
data class OnboardingState(val page: OnboardingPage)
