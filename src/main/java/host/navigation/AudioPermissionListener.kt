/*
 * Turns a permission result into view-model state: a grant marks the pending destination as Shown,
 * and a denial posts a RECORD_AUDIO permission request to the UI state source.
 */
package host.navigation

import com.wellaro.host.MainActivityViewModel
import com.intentfilter.androidpermissions.models.DeniedPermissions
import app.permission.PermissionManager

class AudioPermissionListener(
    private val viewModel: MainActivityViewModel
) : PermissionManager.Callback {

    override fun onGranted() {
        viewModel.pendingDestinationSource.value = ViewState.Shown
    }

    /**
     * The denied list is never read, so any denial posts the same event.
     */
    override fun onDenied(deniedPermissions: DeniedPermissions) {
        viewModel.uiStateSource.value = NavigationEvent.RequestPermissions(PermissionType.RECORD_AUDIO)
    }
}
