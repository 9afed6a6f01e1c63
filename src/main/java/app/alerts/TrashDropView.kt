/*
 * Builds a disabled, non-focusable frame that shows a background layer and a trash icon, centred
 * vertically at the end side and inset by a margin from a dimension resource.
 */
package app.alerts

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.wellaro.android.keyboard.R

internal class TrashDropView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr, 0) {
    /**
     * The icon is built with the same attributes and default style as the frame.
     */
    val trashIcon = ImageView(context, attrs, defStyleAttr)
    internal val trashMargin = context.resources.getDimensionPixelSize(R.dimen.alert_swipe_trash_icon_margin)

    init {
        // Disabled and non-focusable, so this view never takes input focus.
        isEnabled = false
        isFocusable = false
        setBackground(ContextCompat.getDrawable(context, R.drawable.dismiss_layer_bg))
        trashIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trash))
        // The left margin insets the icon.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = trashMargin
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
        }
        addView(trashIcon, params)
    }
}
