/*
 * Runs five collectors for the main menu fragment as parallel child coroutines, each started when
 * the view lifecycle reaches STARTED and cancelled when it drops below it.
 */
package menu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.wellaro.host.menu.view.MainMenuFragment
import kotlinx.coroutines.launch
import app.hilt.fragment.MainMenuEventCollector
import app.hilt.fragment.UiStateCollector
import app.hilt.fragment.UpgradeVisibilityCollector

suspend fun MainMenuFragment.subscribe() {
    // Suspends until the view lifecycle is destroyed, so the caller's coroutine stays busy
    // meanwhile.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        launch { MainMenuEventCollector(this@subscribe).collect() }
        launch { subscribeForIsPremium() }
        launch { UpgradeVisibilityCollector(this@subscribe).collect() }
        launch { subscribeForDeeplinkDestination() }
        launch { UiStateCollector(this@subscribe).collect() }
    }
}
