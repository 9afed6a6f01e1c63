/*
 * Turns each menu event from the main menu view model into an action on the given fragment: a
 * navigation, a tracking call or an external activity launch. collect() suspends for as long as
 * the event flow emits, so it must run in a coroutine tied to the fragment's lifecycle. Settings
 * events navigate by settings group name, and most others use a fixed action id with no arguments;
 * events with no branch are ignored.
 */
package app.hilt.fragment

import android.content.ActivityNotFoundException
import android.widget.Toast
import com.wellaro.android.keyboard.R
import com.wellaro.host.menu.view.MainMenuFragment
import com.wellaro.sdk.R as SdkR
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import menuevent.MenuEvent
import keyboard.settings.SettingsGroups

class MainMenuEventCollector(private val fragment: MainMenuFragment) {
    suspend fun collect() {
        // Inside this block, navigateToDestination, startActivity and context resolve against the
        // fragment.
        with(fragment) {
            mainMenuViewModel.eventFlow
                .onEach { menuEvent ->
                    when (menuEvent) {
                        MenuEvent.KEYBOARD -> {
                            // Passes the enum constant's name string, so renaming the constant
                            // changes the group value the settings screen receives.
                            navigateToSettings(SettingsGroups.SettingsGroupName.KEYBOARD.name)
                        }
                        MenuEvent.WRITING_ASSISTANCE -> {
                            navigateToSettings(SettingsGroups.SettingsGroupName.WELLARO.name)
                        }
                        MenuEvent.THEME -> {
                            navigateToDestination(R.id.mainToTheme, null)
                        }
                        MenuEvent.LANGUAGES -> {
                            navigateToDestination(R.id.mainToLanguages, null)
                        }
                        MenuEvent.FEEDBACK -> {
                            navigateToDestination(R.id.mainToFeedback, null)
                        }
                        MenuEvent.ACCOUNT -> {
                            navigateToDestination(R.id.mainToAccount, null)
                        }
                        MenuEvent.ABOUT -> {
                            navigateToDestination(R.id.mainToAbout, null)
                        }
                        MenuEvent.DEBUG -> {
                            // The log is sent before navigating, so it is recorded even if the
                            // navigation fails.
                            mainMenuViewModel.sumoLogicTracker.sendGenericLog(
                                LogType.ADDITIONAL_SETTINGS,
                                SumoLogicTracker.LogLevel.ERROR,
                                "Message: Open Additional Settings"
                            )
                            navigateToDestination(R.id.mainToDebug, null)
                        }
                        MenuEvent.SUPPORT -> {
                            // Tracked before the launch attempt, so clicks are counted even when
                            // no application can open the support intent.
                            mainMenuViewModel.gnarTracker.trackEvent(Event.SupportButtonClickHomeEvent())

                            // If no activity resolves the support intent, a long toast is shown
                            // and the collector keeps running.
                            try {
                                startActivity(mainMenuViewModel.supportIntent)
                            } catch (ex: ActivityNotFoundException) {
                                Toast.makeText(
                                    context,
                                    SdkR.string.start_activity_no_application,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        MenuEvent.DEBUG_TEXT_VIEWS -> {
                            navigateToDestination(R.id.mainToDebugTextViews, null)
                        }
                        else -> {}
                    }
                }
                .collect()
        }
    }
}
