package menu

import com.wellaro.android.keyboard.R
import com.wellaro.host.menu.view.MainMenuFragment
import kotlinx.coroutines.flow.collect
import host.navigation.ViewState

suspend fun MainMenuFragment.subscribeForDeeplinkDestination() {
    mainActivityViewModel.value.pendingDestination
        .collect { screenDestinationViewState ->
            when (screenDestinationViewState) {
                ViewState.Hidden -> {
                    navigateToDestination(R.id.mainToFeedback, null)
                }
                ViewState.Shown -> {
                    activity?.finish()
                }
                ViewState.Idle -> {
                }
            }
        }
}
