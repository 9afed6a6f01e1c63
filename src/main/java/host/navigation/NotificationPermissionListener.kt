/*
 * Handles the notification permission result, but unlike the audio listener, a grant changes the
 * pending destination only when enabled is true.
 */
package host.navigation

import com.wellaro.host.MainActivityViewModel
import com.intentfilter.androidpermissions.models.DeniedPermissions
import app.permission.PermissionManager

/**
 * Listener for permission result
 *
 * @param enabled whether a granted permission sets [ViewState.Shown]
 */
class NotificationPermissionListener(
    private val enabled: Boolean,
    private val viewModel: MainActivityViewModel
) : PermissionManager.Callback {

    override fun onGranted() {
        // When enabled is false, a grant leaves the pending destination untouched.
        if (enabled) {
            viewModel.pendingDestinationSource.value = ViewState.Shown
        }
    }

    /**
     * A denial is posted whatever enabled is.
     */
    override fun onDenied(deniedPermissions: DeniedPermissions) {
        viewModel.uiStateSource.value = NavigationEvent.RequestPermissions(PermissionType.POST_NOTIFICATIONS)
    }
}
