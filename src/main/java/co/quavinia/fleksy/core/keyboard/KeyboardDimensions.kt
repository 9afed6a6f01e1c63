package co.quavinia.fleksy.core.keyboard

import android.content.Context

/**
 * The size of the keyboard area in pixels: the screen width less the horizontal insets, and the
 * engine's keyboard height scaled by the chosen size.
 */
class KeyboardDimensions(context: Context, size: KeyboardSize, height: Int, horizontalInsets: Int) {
    val keyboardWidth: Float = (context.resources.displayMetrics.widthPixels - horizontalInsets).toFloat()

    val keyboardHeight: Float = height * size.heightFactor

    /** The height of one of the engine's four key rows; the bar, popup and font sizes follow it. */
    val rowSize: Float = keyboardHeight / 4f
    val maxRowSize: Float = rowSize * 1.25f
    val extensionBarSize: Float = rowSize
    val contentBarSize: Float = rowSize * 0.9f
    val contentBarSizeMedium: Float = rowSize * 0.75f
    val extensionPagerIndicatorSize: Float = rowSize * 0.1f
    val minPopSize: Float = rowSize
    val maxPopSize: Float = rowSize * 1.5f
    val maxFontSize: Float = rowSize * 0.5f
    val maxFontSizeMedium: Float = rowSize * 0.45f
    val midFontSize: Float = rowSize * 0.4f
    val minFontSizeMedium: Float = rowSize * 0.35f
    val minFontSize: Float = rowSize * 0.3f
    val numberFontSize: Float = rowSize * 0.35f
    val spaceBarFontSizeFullLanguage: Float = rowSize * 0.28f
    val hintFontSize: Float = rowSize * 0.22f
    val tinyFontSize: Float = rowSize * 0.18f
    val candyBarPadding: Float = rowSize * 0.1f
}
