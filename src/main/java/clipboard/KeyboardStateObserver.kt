/*
 * Follows the clipboard setting for as long as the given scope lives. While the setting is on, the
 * click handler is attached as a primary-clip listener. When the setting is off, the handler is
 * detached, the service reference is dropped and NoClipboard is reported.
 */
package clipboard

import android.content.ClipboardManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Observe the state of the clipboard feature enabled/disabled in the settings.
 */
internal class KeyboardStateObserver(private val manager: ClipboardClickHandler) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        manager.settingsManager.enableWellaroClipboard()
            .onEach {
                // Enabling obtains the clipboard service and listens to its changes (once).
                if (it) {
                    // The service is fetched on the main dispatcher. Removing the listener before
                    // adding it keeps the handler registered only once, even when true arrives
                    // several times.
                    withContext(manager.dispatchers.main()) {
                        manager.systemClipboard =
                            (manager.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                                ?.apply { removePrimaryClipChangedListener(manager); addPrimaryClipChangedListener(manager) }
                    }
                } else {
                    manager.systemClipboard?.removePrimaryClipChangedListener(manager)
                    manager.systemClipboard = null
                    manager.state.value = ClipboardStatus.NoClipboard
                }
            }.launchIn(scope)
    }
}
