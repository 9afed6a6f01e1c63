/*
 * Watches the activity view model's UI state and shows a long toast for notification or
 * audio-recording permission request events. Every other state and permission type is ignored.
 * collect() suspends while the flow emits, so it needs a lifecycle-bound coroutine.
 */
package app.hilt.fragment

import android.widget.Toast
import com.wellaro.android.keyboard.R
import com.wellaro.host.menu.view.MainMenuFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import host.navigation.NavigationEvent
import host.navigation.PermissionType

class UiStateCollector(private val fragment: MainMenuFragment) {
    suspend fun collect() {
        with(fragment) {
            mainActivityViewModel.uiState
                .onEach { uiState ->
                    when (uiState) {
                        is NavigationEvent.RequestPermissions -> {
                            // Only the permission type is checked, so a RequestPermissions event
                            // with any other type produces nothing.
                            when (uiState.type) {
                                PermissionType.POST_NOTIFICATIONS -> {
                                    Toast.makeText(
                                        context,
                                        R.string.user_denied_post_notification_permission,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                PermissionType.RECORD_AUDIO -> {
                                    Toast.makeText(
                                        context,
                                        R.string.user_denied_record_audio_permission,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                else -> {}
                            }
                        }
                        else -> {}
                    }
                }
                .collect()
        }
    }
}
