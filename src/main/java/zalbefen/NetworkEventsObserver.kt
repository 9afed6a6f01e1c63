/*
 * Reads the current network availability from the sentinel and pushes it to the alert panel on the
 * panel's main dispatcher.
 */
package zalbefen

import app.revision2.ZalbeFenNetworkStateUpdate
import kotlinx.coroutines.withContext

/**
 * Observer for network events.
 */
internal class NetworkEventsObserver(private val manager: ZalbeFenManager) {

    suspend operator fun invoke() {
        val container = manager.alertPanel
        val isOnline = manager.networkSentinel.isNetworkAvailable()
        withContext(container.dispatchers.main()) {
            container.ZalbeFenNetworkStateUpdate(isOnline)
        }
    }
}
