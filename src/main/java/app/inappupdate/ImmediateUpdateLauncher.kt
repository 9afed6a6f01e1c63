/*
 * Launches a coroutine on the given scope that emits a RequestUpdate tagged FiveGroup, carrying
 * the stored update info, into the manager's updateEvents. The manager uses it for
 * developer-triggered updates and for FiveGroup priorities when immediate updates are allowed.
 */
package app.inappupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImmediateUpdateLauncher(
    private val manager: InAppUpdateManager,
    private val updateInfo: AppUpdateInfo
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        scope.launch {
            manager.updateEvents.emit(
                UpdateEvent.RequestUpdate(
                    updateType = CodeGroup.FiveGroup,
                    updateInfo = updateInfo
                )
            )
        }
    }
}
