/*
 * Holds a ViewState and writes it to the view model's pending destination only when run() is
 * called.
 */
package host.navigation

import com.wellaro.host.MainActivityViewModel

internal class NavigationEventJob(
    private val viewModel: MainActivityViewModel,
    private val navigationEvent: ViewState
) {
    fun run() {
        viewModel.pendingDestinationSource.value = navigationEvent
    }
}
