/*
 * Forwards the connected flag of the given connection state to the alert panel's network-state
 * update, switching to the panel's main dispatcher for that call.
 */
package zalbefen

import app.revision2.ZalbeFenNetworkStateUpdate
import com.wellaro.infra.network.sentinel.ConnectionState
import kotlinx.coroutines.withContext

internal class NetworkStateObserver(private val manager: ZalbeFenManager) {
    suspend operator fun invoke(networkState: ConnectionState) {
        val container = manager.alertPanel
        val isOnline = networkState.isConnected
        withContext(container.dispatchers.main()) {
            container.ZalbeFenNetworkStateUpdate(isOnline)
        }
    }
}
