package com.wellaro.host.setup

import androidx.lifecycle.ViewModel
import com.wellaro.sdk.core.utils.ImeUtils
import com.wellaro.tracking.gnar.GnarTracker

/**
 * The setup step that asks the user to switch to this keyboard: the switch button tracks its click
 * and opens the system's input method picker.
 */
class SetupCurrentImeViewModel(
    val inputMethodManager: ImeUtils,
    val gnarTracker: GnarTracker,
) : ViewModel()
