package co.quavinia.fleksy.core.keyboard

import android.content.Context

/**
 * The size of the keyboard area in pixels: the screen width less the horizontal insets, and the
 * engine's keyboard height scaled by the chosen size.
 */
class KeyboardDimensions(context: Context, size: KeyboardSize, height: Int, horizontalInsets: Int) {
    val keyboardWidth: Float = (context.resources.displayMetrics.widthPixels - horizontalInsets).toFloat()

    val keyboardHeight: Float = height * size.heightFactor
}
