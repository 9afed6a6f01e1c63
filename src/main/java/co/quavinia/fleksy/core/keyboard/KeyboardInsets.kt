package co.quavinia.fleksy.core.keyboard

import android.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/**
 * Mutable insets of the keyboard window, in pixels. Updated in place from the window insets.
 */
data class KeyboardInsets(
    var left: Int = 0,
    var top: Int = 0,
    var right: Int = 0,
    var bottom: Int = 0,
) {
    val horizontalInset: Int
        get() = left + right

    fun update(insets: Insets) {
        left = insets.left
        top = insets.top
        right = insets.right
        bottom = insets.bottom
    }

    fun update(insets: WindowInsetsCompat) {
        left = insets.systemWindowInsetLeft
        top = insets.systemWindowInsetTop
        right = insets.systemWindowInsetRight
        bottom = insets.systemWindowInsetBottom
    }

    fun reset() {
        left = 0
        top = 0
        right = 0
        bottom = 0
    }

    infix fun sameAs(insets: Insets): Boolean =
        left == insets.left && top == insets.top && right == insets.right && bottom == insets.bottom

    infix fun sameAs(insets: WindowInsetsCompat): Boolean =
        left == insets.systemWindowInsetLeft && top == insets.systemWindowInsetTop &&
            right == insets.systemWindowInsetRight && bottom == insets.systemWindowInsetBottom
}
