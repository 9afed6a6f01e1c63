package com.wellaro.widget.tracking.gnar.event

import com.wellaro.tracking.gnar.event.BaseEvent

/**
 * GNAR events of the floating assistant ("Alpaca") app. Only the events its callers in the build
 * send are written here.
 */
sealed class AlpacaEvent(name: String, properties: Map<String, Any?>? = null) :
    BaseEvent(EVENT_PREFIX + name, properties) {

    class EmailLoginButtonClickEvent : AlpacaEvent("emailLoginButtonClick")

    class EmailLoginFormShowEvent : AlpacaEvent("emailLoginFormShow")

    class EmailLoginFormFailEvent : AlpacaEvent("emailLoginFormFail")

    class EmailLoginFormCloseEvent : AlpacaEvent("emailLoginFormClose")

    class EmailLoginFormSuccessEvent(elapsedSinceLastLogoutSec: Long) :
        AlpacaEvent("emailLoginFormSuccess", mapOf("elapsedSinceLastLogoutSec" to elapsedSinceLastLogoutSec))

    class EmailSignupFormShowEvent : AlpacaEvent("emailSignupFormShow")

    class EmailSignupFormFailEvent : AlpacaEvent("emailSignupFormFail")

    class EmailSignupFormSuccessEvent : AlpacaEvent("emailSignupFormSuccess")

    class EmailRegistrationButtonClickEvent : AlpacaEvent("emailRegistrationButtonClick")

    class NotNowRegistrationButtonClickEvent : AlpacaEvent("notNowRegistrationButtonClick")

    class ForgotPasswordButtonClickEvent : AlpacaEvent("forgotPasswordButtonClick")

    class LogoutButtonClickEvent : AlpacaEvent("logoutButtonClick")

    class AccountPageShowEvent : AlpacaEvent("accountPageShow")

    class AppShowEvent : AlpacaEvent("appShow")

    class AppLaunchEvent : AlpacaEvent("appLaunch")

    class HomePageShowEvent : AlpacaEvent("homePageShow")

    class GetStartedPageShowEvent : AlpacaEvent("getStartedPageShow")

    class InstallationInstructionsPageShowEvent : AlpacaEvent("installationInstructionsPageShow")

    class AddWellaroKeyboardButtonClickEvent : AlpacaEvent("addWellaroKeyboardButtonClick")

    class FeedbackPageShowEvent(location: Location) :
        AlpacaEvent("feedbackPageShow", mapOf("location" to location.name.lowercase())) {
        enum class Location { IN_APP, IN_LINE, IN_APP_CRASH }
    }

    // part wsettings: the assistant's settings screens
    /** The ignored-apps page, with the counts of applied and disabled entries. */
    class AppSettingsPageShowEvent(enabledCount: Int, disabledCount: Int) :
        AlpacaEvent("appSettingsPageShow", mapOf("enabledCount" to enabledCount, "disabledCount" to disabledCount))

    class FeedbackAskLaterButtonClickEvent : AlpacaEvent("feedbackAskLaterButtonClick")

    class FeedbackSendButtonClickEvent(rating: Int, message: String) :
        AlpacaEvent("feedbackSendButtonClick", mapOf("rating" to rating, "message" to message))
    // end of part wsettings

    class WidgetKeyboardUpEvent : AlpacaEvent("widgetKeyboardUp")

    class WidgetKeyboardDownEvent : AlpacaEvent("widgetKeyboardDown")

    class WellaroSessionCreateEvent : AlpacaEvent("wellaroSessionCreate")

    class WellaroSessionDestroyEvent : AlpacaEvent("wellaroSessionDestroy")

    /** The widget's daily ping. */
    class WidgetPingEvent : AlpacaEvent("widgetPing")

    /** The end of a widget session; its properties are keyed by [PropertyName]. */
    class SessionEndEvent(properties: Map<String, Any?>) : AlpacaEvent("sessionEnd", properties) {
        enum class PropertyName(val key: String) {
            ALERTS_RECEIVED_COUNT("alertsReceivedCount"),
            ALERTS_APPLIED_COUNT("alertsAppliedCount"),
            ALERTS_IGNORED_COUNT("alertsIgnoredCount"),
            ALERTS_IGNORED_BY_DELETE_COUNT("alertsIgnoredByDeleteCount"),
            ACTIONABLE_ALERTS_COUNT("actionableAlertsCount"),
            SESSION_DURATION("sessionDuration"),
        }

        enum class SessionEndReason { ALPACA_DISMISSED, KEYBOARD_DISMISSED }

        /** The G-logo's side position, by the names of `glogo.GLogoPosition`. */
        enum class WidgetPosition { POSITION_A, POSITION_B, POSITION_C, POSITION_D, POSITION_E }
    }

    /** Where a button was clicked. */
    enum class ClickLocation { SCRATCH_PAD, VIEW_ALL }

    class ScratchViewAllButtonClickEvent(location: ClickLocation) :
        AlpacaEvent("scratchViewAllButtonClick", mapOf("location" to location.name.lowercase()))

    class ScratchAddNewButtonClickEvent(location: ClickLocation) :
        AlpacaEvent("scratchAddNewButtonClick", mapOf("location" to location.name.lowercase()))

    class ScratchDeleteButtonClickEvent(location: ClickLocation) :
        AlpacaEvent("scratchDeleteButtonClick", mapOf("location" to location.name.lowercase()))

    class ScratchCopyButtonClickEvent(location: ClickLocation) :
        AlpacaEvent("scratchCopyButtonClick", mapOf("location" to location.name.lowercase()))

    class ScratchOpenButtonClickEvent(location: ClickLocation) :
        AlpacaEvent("scratchOpenButtonClick", mapOf("location" to location.name.lowercase()))

    class ScratchCloseButtonClickEvent(charactersAfterCursor: Int, textLength: Int, location: ClickLocation) :
        AlpacaEvent("scratchCloseButtonClick", mapOf("charactersAfterCursor" to charactersAfterCursor, "textLength" to textLength, "location" to location.name.lowercase()))

    class ScratchHomePageShowEvent(scratchCount: Int) :
        AlpacaEvent("scratchHomePageShow", mapOf("scratchCount" to scratchCount))

    /** A recent exit of the app's process. */
    class AppExitEvent(reason: String, processName: String, timestamp: Long) :
        AlpacaEvent("appExit", mapOf("reason" to reason, "processName" to processName, "timestamp" to timestamp))

    class OnboardingCarouselShowEvent : AlpacaEvent("onboardingCarouselShow")

    class NotificationPermissionGrantedEvent : AlpacaEvent("notificationPermissionGranted")

    class OnboardingAccessibilityPermissionButtonClickEvent : AlpacaEvent("onboardingAccessibilityPermissionButtonClick")

    class OnboardingDisplayOverOtherAppsPermissionButtonClickEvent : AlpacaEvent("onboardingDisplayOverOtherAppsPermissionButtonClick")

    /** An action of the inactive reminder (the app launched from it, ...). */
    class InactiveNotificationEvent(action: String) : AlpacaEvent("inactiveNotification", mapOf("action" to action))

    companion object {
        const val EVENT_PREFIX = "androidAlpaca/"
    }
}
