package accessibility

import android.accessibilityservice.AccessibilityService
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import com.wellaro.sdk.WellaroSuggestion
import com.wellaro.widget.R

/**
 * Shows the floating widget (the G-logo) as an accessibility overlay at the bottom end of the
 * focused field, and removes it.
 */
class ServiceHelper(private val service: AccessibilityService) {
    private val windowManager = service.getSystemService(WindowManager::class.java)

    var widget: View? = null
        private set

    fun showWidget(field: AccessibilityNodeInfo) {
        val size = service.resources.getDimensionPixelSize(R.dimen.widget_glogo_size)
        val bounds = Rect().also { field.getBoundsInScreen(it) }
        val params = WindowManager.LayoutParams(
            size, size,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = maxOf(bounds.right - size, 0)
            y = maxOf(bounds.bottom - size, 0)
        }
        val shown = widget
        if (shown == null) {
            widget = createGLogo().also { windowManager.addView(it, params) }
        } else {
            windowManager.updateViewLayout(shown, params)
        }
    }

    fun hideWidget() {
        widget?.let { windowManager.removeView(it) }
        widget = null
        showSuggestions(emptyList())
    }

    /** The session's suggestions for the field: the G-logo takes the alert colour while there are any. */
    var suggestions: List<WellaroSuggestion> = emptyList()
        private set

    fun showSuggestions(suggestions: List<WellaroSuggestion>) {
        this.suggestions = suggestions
        ((widget as? ImageView)?.drawable as? GradientDrawable)
            ?.setColor(service.getColor(if (suggestions.isEmpty()) R.color.widget_glogo else R.color.widget_glogo_alert))
    }

    private fun createGLogo(): View = ImageView(service).apply {
        contentDescription = service.getString(R.string.widget_glogo_description)
        setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(service.getColor(R.color.widget_glogo))
        })
    }
}
