package com.wellaro.host.setup

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.ViewModel
import com.wellaro.sdk.core.utils.ImeUtils
import com.wellaro.tracking.gnar.GnarTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The setup step that asks the user to enable this keyboard in the system's input method
 * settings; while the settings are open, the screen polls whether it got enabled.
 */
class SetupEnableImeViewModel(
    val imeStatus: ImeUtils,
    val tracker: GnarTracker,
) : ViewModel() {

    val mutableImeEnabled = MutableStateFlow(imeStatus.isImeEnabled)

    val imeEnabled: StateFlow<Boolean> = mutableImeEnabled.asStateFlow()

    /** Opens the system's input method settings. */
    val imeManager: SetupEnableImeViewModel get() = this

    fun openInputMethodSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
    }

    companion object {
        const val POLL_INTERVAL = 500L
    }
}
