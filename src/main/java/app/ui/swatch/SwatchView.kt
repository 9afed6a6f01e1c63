/*
 * A FrameLayout that inflates swatch_view as its single child, keeps a binding to it, and tints
 * the swatch's background when asked.
 */
package app.ui.swatch

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.wellaro.android.keyboard.R
import android.content.Context
import layouts.SwatchViewBinding

class SwatchView(wrapper: Context) : FrameLayout(wrapper, null, 0) {

    val binding: SwatchViewBinding

    init {
        // Inflated with attachToRoot false and then added through addView, so the view is attached
        // to this layout exactly once.
        val view = LayoutInflater.from(wrapper).inflate(R.layout.swatch_view, this, false)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        binding = SwatchViewBinding(view, view)
    }

    /**
     * Tints the existing background drawable of binding.swatch instead of replacing it.
     */
    fun setColor(@ColorInt color: Int) {
        (binding.swatch as View).background.setTint(color)
    }
}
