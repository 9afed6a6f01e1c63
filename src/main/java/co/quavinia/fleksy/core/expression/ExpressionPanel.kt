package co.quavinia.fleksy.core.expression

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.panel.PanelCallbacks
import app.panel.Panel
import app.viewbinding.IconFrameBinding
import co.quavinia.fleksy.core.themes.KeyboardTheme

/**
 * The expression panel: the content frame of the panel on show, over a row with one icon per
 * panel (emoji, GIFs, stickers, clips). Tapping an icon shows that panel's tab.
 */
class ExpressionPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The views the panel is made of: the content frame and the icon row. */
    class Binding(val expressionContent: FrameLayout, val expressionIcons: LinearLayout)

    lateinit var listener: PanelCallbacks

    val inflater: LayoutInflater = LayoutInflater.from(context)

    val binding: Binding

    /** Each panel's icon item, in the order the icons were added. */
    val items: MutableMap<Panel, IconFrameBinding> = LinkedHashMap()

    val tabs: Map<Panel, IconFrameBinding> get() = items

    var currentHandler: Panel? = null
        private set

    init {
        orientation = VERTICAL
        val content = FrameLayout(context)
        val icons = LinearLayout(context).apply { orientation = HORIZONTAL }
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        addView(icons, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        binding = Binding(content, icons)
    }

    /** Shows [handler]'s panel in the content frame; its icon is drawn opaque, the others at 0.6. */
    fun showTab(handler: Panel) {
        for ((panel, item) in items) {
            item.imageView.alpha = if (panel == handler) 1f else 0.6f
        }
        binding.expressionContent.removeAllViews()
        currentHandler = handler
        handler.show(binding.expressionContent)
    }

    fun applyTheme(theme: KeyboardTheme) {
        setBackgroundColor(theme.background)
    }
}
