/*
 * Inputs fed to TopPanelState.execute, where network, typing, animation, tone and keyboard-close
 * changes each select the next state.
 */
package com.wellaro.android.keyboard.toppanel

import com.wellaro.android.keyboard.tone.models.Emotion

sealed class Event {

    object NetworkConnected : Event()

    object NetworkDisconnected : Event()

    object Typing : Event()

    object Idle : Event()

    object StartGLogoAnimation : Event()

    object StopGLogoAnimation : Event()

    class ToneUpdated(val emotion: Emotion?) : Event()

    object KeyboardClosed : Event()

}
