/*
 * Shows a clipboard suggestion as a themed, clickable strip in the keyboard top bar. Construction
 * inflates the layout, binds it and applies the theme. Taps on the strip or on its dismiss button
 * go to clipboardCallback, which is read only when a tap happens, so the callback can be set after
 * construction. setSuggestionText shortens long text and masks it when the focused field is a
 * password field.
 */
package clipboard

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.wellaro.android.keyboard.R
import databinding.ClipboardSuggestionBinding

class ClipboardSuggestionView @JvmOverloads constructor(
    context: Context,
    isDarkTheme: Boolean,
) : FrameLayout(
    context,
    null,
    DEFAULT_FLAGS,
) {
    val binding: ClipboardSuggestionBinding
    private val host = ClipboardHost(context)

    var darkTheme = false

    /**
     * Receives onClick and dismiss from the listeners set in applyTheme; while it is null, taps do
     * nothing.
     */
    var clipboardCallback: ClipboardCallback? = null

    init {
        val topBarHolderLayout =
            LayoutInflater.from(context).inflate(R.layout.layout_top_bar_clipboard_suggestion, this, false)
        addView(topBarHolderLayout)

        binding = ClipboardSuggestionBinding.bind(topBarHolderLayout)

        applyTheme(isDarkTheme)
    }

    /**
     * Derives the suggestion's input type from the focused field: password and web password
     * variations map to the password variation, so the suggestion is masked, and any other field
     * maps to TYPE_NULL.
     */
    private val clipboardInputType: Int
        get() {
            val keyboardInputVariation = KeyboardHelper.inputFieldVariation
            // Masking keeps only the variation bits, so the field's class and flag bits do not
            // affect the password check.
            val variation = InputType.TYPE_MASK_VARIATION and keyboardInputVariation
            val isPasswordField = variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ||
                variation == InputType.TYPE_TEXT_VARIATION_PASSWORD

            return if (isPasswordField) {
                InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                InputType.TYPE_NULL
            }
        }

    /**
     * Apply current theme for the UI components.
     */
    fun applyTheme(isDark: Boolean) {
        with(binding) {
            val dismissColor = if (isDark) R.color.clipboard_dismiss_dark else R.color.clipboard_dismiss_light
            dismissClipboard.setColorFilter(ContextCompat.getColor(host.context, dismissColor))
            // Each call replaces both listeners, and they look up clipboardCallback only when
            // tapped.
            dismissClipboard.setOnClickListener { clipboardCallback?.dismiss() }

            val titleColor = if (isDark) R.color.clipboard_title_dark else R.color.clipboard_title_light
            textClipboard.setTextColor(ContextCompat.getColor(host.context, titleColor))

            val iconColor = if (isDark) R.color.clipboard_icon_dark else R.color.clipboard_icon_light
            iconClipboard.setColorFilter(ContextCompat.getColor(host.context, iconColor))

            val background = if (isDark) R.drawable.shape_clipboard_dark else R.drawable.shape_clipboard_light
            root.background = ContextCompat.getDrawable(host.context, background)
            root.setOnClickListener { clipboardCallback?.onClick() }
        }
    }

    fun setSuggestionText(text: String) {
        with(binding) {
            val inputField = clipboardInputType
            // TYPE_CLASS_TEXT is combined in because a variation only has meaning inside a class.
            textClipboard.setInputType(inputField or InputType.TYPE_CLASS_TEXT)
            // Text longer than 16 characters keeps its first 13 plus three dots, so no more than
            // 16 characters are shown; a 20-character text shows 13 characters followed by "...".
            val value = if (text.length > 16) text.take(13) + "..." else text
            textClipboard.text = value
        }
    }

    private companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
