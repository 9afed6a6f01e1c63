package menu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.wellaro.host.menu.view.MainMenuFragment
import kotlinx.coroutines.launch

suspend fun MainMenuFragment.subscribe() {
    // Collectors run only while at least STARTED and restart on return; separate launches keep one
    // collector from blocking the others.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        launch { MainMenuEventCollector() }
        launch { subscribeForIsPremium() }
        launch { UpgradeVisibilityCollector() }
        launch { subscribeForDeeplinkDestination() }
        launch { UiStateCollector() }
    }
}
