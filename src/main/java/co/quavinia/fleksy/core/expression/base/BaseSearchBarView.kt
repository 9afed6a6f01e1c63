package co.quavinia.fleksy.core.expression.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

/**
 * The search bar of an expression panel: an icon, the search field the keyboard types into, and
 * a clear button.
 */
open class BaseSearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    class Binding(
        val icon: AppCompatImageView,
        val searchInput: AppCompatEditText,
        val clear: AppCompatImageView
    )

    val binding: Binding = Binding(
        AppCompatImageView(context),
        AppCompatEditText(context),
        AppCompatImageView(context)
    )

    private var clearBehaviour: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(binding.icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(binding.searchInput, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(binding.clear, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Sets the field up for one-line search input; the clear button empties it and runs the clear behaviour. */
    fun initialize() {
        binding.searchInput.setSingleLine()
        // The focus that the bar is given goes to its field, not to its icon or clear button.
        binding.icon.isFocusable = false
        binding.clear.isFocusable = false
        binding.searchInput.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchInput.showSoftInputOnFocus = false
        // The keyboard is used by touch: the field takes the focus in touch mode too.
        binding.searchInput.isFocusableInTouchMode = true
        binding.clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        binding.clear.setOnClickListener {
            binding.searchInput.setText("")
            clearBehaviour?.invoke()
        }
    }

    fun setClearBehaviour(behaviour: () -> Unit) {
        clearBehaviour = behaviour
    }

    fun setHint(hint: Int) {
        binding.searchInput.setHint(hint)
    }

    fun setIcon(icon: Drawable?) {
        binding.icon.setImageDrawable(icon)
    }

    companion object {
        const val E = 0
    }
}
