package app.panel

import android.widget.FrameLayout
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.themes.KeyboardTheme
import config.InputState

/**
 * One panel of the expression panel (emoji, GIFs, stickers, clips): its tab and icon, its set-up
 * with the host's listener, and how it fills the panel's content frame.
 */
interface Panel {
    fun type(): PanelTab
    fun iconRes(): Int
    fun configure(configuration: KeyboardConfiguration, listener: PanelHost.Listener)
    fun applyConfiguration(configuration: KeyboardConfiguration)
    fun onThemeChanged(theme: KeyboardTheme)
    fun setInputState(inputState: InputState)
    fun show(container: FrameLayout)
    fun onHidden(container: FrameLayout)
}

typealias PanelHandler = Panel

typealias PanelController = Panel
