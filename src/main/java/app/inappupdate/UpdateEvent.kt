package app.inappupdate

import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Sent through InAppUpdateManager.updateEvents; the newest one is replayed to each new collector.
 */
sealed class UpdateEvent {
    // Asks to start the update flow for the given update type
    data class RequestUpdate(
        val updateType: CodeGroup,
        val updateInfo: AppUpdateInfo
    ) : UpdateEvent()
    // Asks to install an already downloaded update
    object InstallUpdate : UpdateEvent()
}
