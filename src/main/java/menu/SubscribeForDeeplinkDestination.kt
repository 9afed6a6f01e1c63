/*
 * Acts on the activity view model's pending destination: Hidden opens the feedback screen and
 * resets the source, Shown finishes the activity, and Idle does nothing.
 */
package menu

import com.wellaro.android.keyboard.R
import com.wellaro.host.menu.view.MainMenuFragment
import kotlinx.coroutines.flow.collect
import host.navigation.ViewState

suspend fun MainMenuFragment.subscribeForDeeplinkDestination() {
    mainActivityViewModel.pendingDestination
        .collect { screenDestinationViewState ->
            when (screenDestinationViewState) {
                ViewState.Hidden -> {
                    navigateToDestination(R.id.mainToFeedback, null)
                    // handled: back from the feedback screen shows the menu again
                    mainActivityViewModel.pendingDestinationSource.value = ViewState.Idle
                }
                ViewState.Shown -> {
                    // The activity is null once the fragment is detached, in which case nothing is
                    // finished.
                    activity?.finish()
                }
                ViewState.Idle -> {
                }
            }
        }
}
