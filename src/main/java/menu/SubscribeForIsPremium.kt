/*
 * Resubmits the menu items on each subscription-info emission; the emitted value itself is
 * ignored.
 */
package menu

import com.wellaro.host.menu.view.MainMenuFragment
import kotlinx.coroutines.flow.collect

suspend fun MainMenuFragment.subscribeForIsPremium() {
    mainMenuViewModel.subscriptionInfoFlow.collect {
        menuAdapter?.submitList(mainMenuViewModel.getMenuItems())
    }
}
