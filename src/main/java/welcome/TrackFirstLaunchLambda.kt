/*
 * Records an app launch event, flagged as a first launch when no launch time has been stored yet.
 * On a first launch it also stores the current time and tells the install tracker, so later
 * launches report false.
 */
package welcome

import com.wellaro.host.welcome.WelcomeViewModel
import welcome.WelcomeAppEventDataStore.Companion.FIRST_APP_LAUNCH_TIME_KEY
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.flow.first

class TrackFirstLaunchLambda(
    private val viewModel: WelcomeViewModel,
) {
    suspend operator fun invoke() {
        val firstLaunch = FirstAppLaunchFlow(
            viewModel.appEventPreferences.get(FIRST_APP_LAUNCH_TIME_KEY)
        ).first()

        // -1 means no launch time has been stored yet
        if (firstLaunch != -1L) {
            viewModel.eventTracker.trackEvent(Event.AppLaunchEvent(false))
        } else {
            viewModel.eventTracker.trackEvent(Event.AppLaunchEvent(true))
            // Storing the time here sends every later run into the non-first branch.
            viewModel.appEventPreferences
                .update(
                    FIRST_APP_LAUNCH_TIME_KEY,
                    viewModel.clock.currentTimeMillis()
                )
            viewModel.installTracker
                .trackLaunch()
        }
    }
}
