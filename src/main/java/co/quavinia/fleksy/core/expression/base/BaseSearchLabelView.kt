package co.quavinia.fleksy.core.expression.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/** The tappable "search" label an expression panel shows until its search bar opens. */
open class BaseSearchLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    class Binding(val labelContainer: FrameLayout, val label: AppCompatTextView)

    val binding: Binding

    init {
        val label = AppCompatTextView(context)
        binding = Binding(this, label)
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setHint(hint: Int) {
        binding.label.setText(hint)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
