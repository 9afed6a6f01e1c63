/*
 * Launches a coroutine that emits InstallUpdate into the manager's updateEvents; the manager uses
 * it when the install state reports DOWNLOADED.
 */
package app.inappupdate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdateInstallLauncher(
    private val manager: InAppUpdateManager,
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        scope.launch {
            manager.updateEvents.emit(UpdateEvent.InstallUpdate)
        }
    }
}
