package popup

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.wellaro.android.keyboard.R
import com.wellaro.widget.ui.settings.popup.HelpPopupActivity
import kotlinx.coroutines.launch
import permission.PermissionType

/** How to grant the asked permission in the system settings, with a button that closes the popup. */
@Composable
fun HelpPopupContent(permissionType: PermissionType?, activity: HelpPopupActivity) {
    AndroidView(factory = { context ->
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                setText(
                    when (permissionType) {
                        PermissionType.NOTIFICATION -> R.string.help_popup_notification
                        PermissionType.OVERLAY -> R.string.help_popup_overlay
                        PermissionType.ACCESSIBILITY, null -> R.string.help_popup_accessibility
                    }
                )
            })
            addView(Button(context).apply {
                setText(R.string.help_popup_close)
                setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            })
        }
    })
}

/** Back closes the popup, shortly after. */
class HelpPopupBackCallback(private val activity: HelpPopupActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.lifecycleScope.launch { HelpPopupActivity.finishAfterDelay(activity) }
    }
}
