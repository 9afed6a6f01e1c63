package pages

/** What the onboarding's current page shows: the start, a permission or the accessibility service. */
sealed interface PageState

object StartPageState : PageState

object PermissionPageState : PageState

object AccessibilityPageState : PageState
