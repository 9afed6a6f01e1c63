package app.ui.swatch

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.k_2
import com.wellaro.android.keyboard.R
import dagger.hilt.android.internal.managers.ViewComponentManager

class SwatchView(wrapper: ViewComponentManager.FragmentContextWrapper) : FrameLayout(wrapper, null, 0) {

    val binding: k_2

    init {
        // Because attachToRoot is false, inflate returns the inflated view itself, and addView
        // then attaches it.
        val view = LayoutInflater.from(wrapper).inflate(R.layout.swatch_view, this, false)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        binding = k_2(view, view)
    }

    /**
     * Tints the existing background drawable of binding.C instead of replacing it.
     */
    fun setColor(@ColorInt color: Int) {
        (binding.C as View).background.setTint(color)
    }
}
