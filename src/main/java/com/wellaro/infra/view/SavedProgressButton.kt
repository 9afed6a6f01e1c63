/*
 * Shows a spinning circular progress indicator in a button's right compound-drawable slot and can
 * put the original drawables back. The constructor saves the button's four compound drawables
 * (left, top, right, bottom), then swaps a started spinner into index 2. restoreButtonDrawables
 * reapplies the saved four.
 */
package com.wellaro.infra.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Button
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class SavedProgressButton(context: Context, button: Button) {
    private val button: Button
    private val buttonDrawables: Array<Drawable?>

    init {
        this.button = button
        // Captured only once, so restore overwrites any compound drawables set on the button after
        // construction.
        buttonDrawables = button.getCompoundDrawables()
        val progressDrawable = makeCircularProgressDrawable(context)
        button.setCompoundDrawables(
            buttonDrawables.get(0),
            buttonDrawables.get(1),
            progressDrawable,
            buttonDrawables.get(3)
        )
    }

    fun restoreButtonDrawables() {
        button.setCompoundDrawables(
            buttonDrawables.get(0),
            buttonDrawables.get(1),
            buttonDrawables.get(2),
            buttonDrawables.get(3)
        )
    }

    companion object {
        private const val FADE_ALPHA = 221

        private fun makeCircularProgressDrawable(context: Context): Drawable {
            val result = CircularProgressDrawable(context)
            val resources = context.resources

            val density = resources.getDisplayMetrics().density
            val strokeWidth: Float = 2.5f * density
            result.strokeWidth = strokeWidth

            result.centerRadius = 7.5f * density
            result.setArrowDimensions(10.0f * density, result.arrowHeight)

            // A single colour, so the spinner does not cycle through colours.
            result.setColorSchemeColors(-3355444)

            // Alpha runs from 0 to 255, so this leaves the spinner slightly translucent.
            result.setAlpha(FADE_ALPHA)
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set here.
            // Example at density 2: (15 + 5).toInt() * 2 = 40 px square.
            val size = (result.centerRadius + result.strokeWidth).toInt() * 2
            result.setBounds(0, 0, size, size)
            result.start()
            return result
        }
    }
}
