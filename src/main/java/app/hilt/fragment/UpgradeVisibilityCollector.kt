/*
 * Copies each visibility value from the menu view model onto the action button; binding!! throws
 * if a value arrives after the binding is null.
 */
package app.hilt.fragment

import com.wellaro.host.menu.view.MainMenuFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class UpgradeVisibilityCollector(private val fragment: MainMenuFragment) {
    suspend fun collect() {
        with(fragment) {
            mainMenuViewModel.upgradeVisibilityFlow
                .onEach { visibility ->
                    binding!!.actionButton.visibility = visibility
                }
                .collect()
        }
    }
}
