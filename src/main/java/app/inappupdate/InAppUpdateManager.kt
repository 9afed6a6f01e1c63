/*
 * Queries Play Core for update info and decides, from its availability, priority and allowed
 * update types, whether and how to ask for an update. The choice is reported as UpdateEvent values
 * on a replaying shared flow. A chosen launcher is handed to imeStateProvider together with
 * ImeState.Session.Started; when it runs, it emits its event into updateEvents, which outside code
 * reads through updateEventState. Install-state callbacks feed the same flow: DOWNLOADED queues an
 * install event, and FAILED goes to the shared failure logging. The info query task is kept in a
 * field and replaced on every onResume.
 */
package app.inappupdate

import android.content.Context
import android.content.IntentSender
import app.util.UtilHelper
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logI
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.tracking.sumologic.SumoLogicTracker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import og.UpdateFlowStarter

class InAppUpdateManager(
    private val imeStateProvider: ImeStateProvider,
    internal val appUpdateManager: AppUpdateManager,
    private val sumoLogicTracker: SumoLogicTracker,
    private val eventSink: UtilHelper,
    private val context: Context,
    ) : OnSuccessListener<AppUpdateInfo>, OnFailureListener, InstallStateUpdatedListener,
    UpdateResumeListener, UpdateFlowStarter {

    /**
     * A replay of 1 keeps the latest event, so a collector that subscribes after a launcher has
     * emitted still receives it. The flow is internal so that the launcher classes in this package
     * can emit into it.
     */
    internal val updateEvents: MutableSharedFlow<UpdateEvent> = MutableSharedFlow(replay = 1)

    val updateEventState: SharedFlow<UpdateEvent> = updateEvents.asSharedFlow()

    /**
     * This query starts at construction; onResume checks whether it has finished and then always
     * replaces it with a fresh query.
     */
    private var appUpdateInfo: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo

    /**
     * isComplete is true once the previous task has finished, whether with success or failure.
     * Only the branch for a still-pending task registers this manager as the install-state
     * listener. Both branches send the new query's result to onSuccess and onFailure.
     */
    override fun onResume() {
        if (appUpdateInfo.isComplete) {
            appUpdateInfo = appUpdateManager.appUpdateInfo
            appUpdateInfo
                .addOnSuccessListener(OnSuccessListener<AppUpdateInfo> { appUpdateInfo -> onSuccess(appUpdateInfo) })
                .addOnFailureListener(this)
        } else {
            appUpdateInfo = appUpdateManager.appUpdateInfo

            appUpdateManager.registerListener(this)

            appUpdateInfo
                .addOnSuccessListener(this)
                .addOnFailureListener(this)
        }
    }

    /**
     * Called by the info query, and from onStateUpdate on FAILED with the fallback message.
     */
    override fun onFailure(exception: Exception) {
        // The log line embeds the raw message, which may read null. The tracker instead falls back
        // to "Update failed" when the message is null.
        logE(
            this,
            "Update failed with '${exception.message}'"
        )

        sumoLogicTracker.sendInAppUpdateFailedLog(
            level = SumoLogicTracker.LogLevel.ERROR,
            message = exception.message ?: "Update failed"
        )
    }

    override fun onStateUpdate(state: InstallState) {
        // Statuses other than DOWNLOADED and FAILED, such as DOWNLOADING, are ignored. A finished
        // download is not installed here: UpdateInstallLauncher only emits InstallUpdate, for a
        // collector of updateEventState to act on.
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                imeStateProvider.doOnAtLeastState(
                    ImeState.Session.Started,
                    UpdateInstallLauncher(this)
                )
            }

            InstallStatus.FAILED -> {
                onFailure(Exception("Update failed"))
            }
        }
    }
    override fun startUpdateFlow(intent: IntentSender) {
        // The fill-in intent and the options are null, and the flag mask, flag values and extra
        // flags are all 0, so the intent sender starts exactly as given.
        context.startIntentSender(
            intent,
            null,
            0,
            0,
            0,
            null
        )
    }


    /**
     * The first group whose codes contain the priority wins; a value in no group becomes
     * NegativeGroup.
     */
    fun requestUpdate(updateInfo: AppUpdateInfo) {
        val updatePriority = updateInfo.updatePriority()
        val priority: CodeGroup = when (updatePriority) {
            in CodeGroup.ZeroOneGroup.codes -> CodeGroup.ZeroOneGroup
            in CodeGroup.TwoThreeGroup.codes -> CodeGroup.TwoThreeGroup
            in CodeGroup.FourGroup.codes -> CodeGroup.FourGroup
            in CodeGroup.FiveGroup.codes -> CodeGroup.FiveGroup
            else -> CodeGroup.NegativeGroup
        }

        when {
            // The branches are tried in order and at most one runs. A developer-triggered update
            // that is already in progress resumes with the immediate launcher, whatever its
            // priority or allowed types.
            updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                imeStateProvider.doOnAtLeastState(
                    ImeState.Session.Started,
                    ImmediateUpdateLauncher(
                        this,
                        updateInfo
                    )
                )

            // FiveGroup uses the immediate flow when IMMEDIATE is reported as allowed.
            updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && priority is CodeGroup.FiveGroup -> {
                imeStateProvider.doOnAtLeastState(
                    ImeState.Session.Started,
                    ImmediateUpdateLauncher(
                        this,
                        updateInfo
                    )
                )
            }
            // FourGroup and TwoThreeGroup both need FLEXIBLE to be allowed; they differ only in
            // the launcher, which tags the event FourGroup or TwoThreeGroup.
            updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && priority is CodeGroup.FourGroup ->
                imeStateProvider.doOnAtLeastState(
                    ImeState.Session.Started,
                    CriticalUpdateLauncher(
                        this,
                        updateInfo
                    )
                )
            // Example: a priority in FiveGroup with IMMEDIATE not allowed matches no later branch
            // either, so nothing is requested. The same holds for ZeroOneGroup, for NegativeGroup,
            // and for FourGroup or TwoThreeGroup without FLEXIBLE allowed.
            updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && priority is CodeGroup.TwoThreeGroup ->
                imeStateProvider.doOnAtLeastState(
                    ImeState.Session.Started,
                    PromptedUpdateLauncher(
                        this,
                        updateInfo
                    )
                )
        }
    }


    override fun onSuccess(updateInfo: AppUpdateInfo) {
        logI(
            this,
            "InAppUpdate: " + "updateAvailability = ${updateInfo.updateAvailability()}, " + "updatePriority = ${updateInfo.updatePriority()}, " + "isFlexibleUpdateAllowed = ${updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)}, " + "isImmediateUpdateAllowed = ${updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)}"
        )

        // Only these two availabilities lead to a request; any other value, such as
        // UPDATE_NOT_AVAILABLE, ends after the log line.
        when (updateInfo.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE,
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                requestUpdate(
                    updateInfo
                )
            }
            else -> return
        }
    }
}
