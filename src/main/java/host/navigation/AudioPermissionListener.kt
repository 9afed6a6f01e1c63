package host.navigation

import com.wellaro.host.MainActivityViewModel
import com.intentfilter.androidpermissions.models.DeniedPermissions
import app.permission.d_2

/**
 * Unlike the notification listener, a grant always sets ViewState.Shown; a denial publishes a
 * RECORD_AUDIO request.
 */
class AudioPermissionListener(
    private val viewModel: MainActivityViewModel
) : d_2.a_2 {

    override fun a() {
        viewModel.pendingDestinationSource.value = ViewState.Shown
    }

    override fun b(deniedPermissions: DeniedPermissions) {
        viewModel.uiStateSource.value = NavigationEvent.RequestPermissions(PermissionType.RECORD_AUDIO)
    }
}
