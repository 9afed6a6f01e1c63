/*
 * Base class for controllers that hold an input view and a theme; attachListener turns window
 * attach and detach events into onAttached and onDetached calls once it is registered on a view.
 */
package app.keyboard.theme

import android.view.View
import co.quavinia.fleksy.core.keyboard.InputView
import co.quavinia.fleksy.core.themes.KeyboardTheme

abstract class ThemedViewController(
    @JvmField
    val view: InputView,
    @JvmField
    val theme: KeyboardTheme
) {
    @JvmField
    val attachListener: View.OnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(attachedView: View) {
            onAttached()
        }

        override fun onViewDetachedFromWindow(detachedView: View) {
            onDetached()
        }
    }
    abstract fun onAttached()
    abstract fun onDetached()
}
