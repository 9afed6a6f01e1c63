package co.quavinia.fleksy.core.keyboard

import androidx.annotation.Keep

/**
 * MagicActions are actions that you can send to [MagicView].
 *
 * Use [DefaultAction] for the standard actions or [CustomAction] for custom behavior.
 */
@Keep sealed class MagicAction {

    /**
     * DefaultActions use the keyboard's standard styling so they look consistent with the rest of the keyboard.
     *
     * @property icon Choose one of the Keyboard's [Icon]s
     * @property iconLabel default is the [Icon.text].
     */
    @Keep data class DefaultAction(val icon: Icon, val iconLabel: String = icon.text) : MagicAction()

    /**
     * CustomActions are convenient for custom behavior that doesn't require the standard styling.
     *
     * @property iconLabel some text, best practice is one word only.
     * @property callback code that will be executed when the action is clicked.
     */
    @Keep data class CustomAction(val iconLabel: String, val callback: () -> Unit) : MagicAction()
}
