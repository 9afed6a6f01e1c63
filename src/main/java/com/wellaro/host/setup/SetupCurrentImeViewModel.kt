package com.wellaro.host.setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.language.setup.SetupImeExceptionHandler
import com.wellaro.sdk.core.utils.ImeUtils
import com.wellaro.tracking.gnar.GnarTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The setup step that asks the user to switch to this keyboard: the switch button tracks its click
 * and opens the system's input method picker; the step goes on once this keyboard is the current input method.
 */
class SetupCurrentImeViewModel(
    val inputMethodManager: ImeUtils,
    val gnarTracker: GnarTracker,
) : ViewModel() {

    /** True once this keyboard is the current input method, which a coroutine polls for from the step's start. */
    val imeCurrent = MutableStateFlow(false)

    init {
        viewModelScope.launch(SetupImeExceptionHandler(this)) {
            while (!inputMethodManager.isSetupImeComplete) delay(SetupEnableImeViewModel.POLL_INTERVAL)
            imeCurrent.value = true
        }
    }
}
